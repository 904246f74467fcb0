package net.talveren.asdk.api;

import org.apache.http.HeaderIterator;

// SKELETON: to be written
public class Leaderboard {
	public interface SuccessListener {
		void onSuccess();
		void onFailure(int responseCode, HeaderIterator responseHeaders, String responseBody);
	}
	public static void createScore(String leaderboardId, long score, SuccessListener listener) {}
}
