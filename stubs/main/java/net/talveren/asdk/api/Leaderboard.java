/*
 * Stand-in for the GREE platform SDK's leaderboards, a service that no registry serves. It keeps
 * each posted score under its leaderboard.
 */
package net.talveren.asdk.api;

import org.apache.http.HeaderIterator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Leaderboard {
	public interface SuccessListener {
		void onSuccess();
		void onFailure(int responseCode, HeaderIterator responseHeaders, String responseBody);
	}

	private static final Map<String, List<Long>> scores = new HashMap<String, List<Long>>();

	public static void createScore(String leaderboardId, long score, SuccessListener listener) {
		getScores(leaderboardId).add(score);
		listener.onSuccess();
	}

	/**
	 * The scores posted to a leaderboard, oldest first.
	 */
	public static List<Long> getScores(String leaderboardId) {
		if (!scores.containsKey(leaderboardId)) {
			scores.put(leaderboardId, new ArrayList<Long>());
		}
		return scores.get(leaderboardId);
	}
}
