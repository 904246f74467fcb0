package net.talveren.asdk.api;

import org.apache.http.HeaderIterator;

// SKELETON: to be written
public class Achievement {
	public interface AchievementListUpdateListener {
		void onSuccess(int index, int totalListSize, Achievement[] requestedElements);
		void onFailure(int responseCode, HeaderIterator responseHeaders, String responseBody);
	}
	public interface AchievementChangeListener {
		void onSuccess();
		void onFailure(int responseCode, HeaderIterator responseHeaders, String responseBody);
	}
	public static void loadAchievements(int startIndex, int count, AchievementListUpdateListener listener) {}
	public String getId() { return null; }
	public void unlock(AchievementChangeListener listener) {}
}
