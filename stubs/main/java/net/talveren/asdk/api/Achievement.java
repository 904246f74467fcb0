/*
 * Stand-in for the GREE platform SDK's achievements, a service that no registry serves. The
 * service holds the achievements that define sets; loading hands them out by page and unlocking
 * marks them.
 */
package net.talveren.asdk.api;

import org.apache.http.HeaderIterator;

import java.util.Arrays;
import java.util.List;

public class Achievement {
	public interface AchievementListUpdateListener {
		void onSuccess(int index, int totalListSize, Achievement[] requestedElements);
		void onFailure(int responseCode, HeaderIterator responseHeaders, String responseBody);
	}
	public interface AchievementChangeListener {
		void onSuccess();
		void onFailure(int responseCode, HeaderIterator responseHeaders, String responseBody);
	}

	private static List<Achievement> service = Arrays.asList();

	private final String id;
	private boolean unlocked;

	private Achievement(String id) {
		this.id = id;
	}

	/**
	 * Sets the achievements the service holds, all locked, in this order.
	 */
	public static Achievement[] define(String... ids) {
		Achievement[] defined = new Achievement[ids.length];
		for (int i = 0; i < ids.length; i++) {
			defined[i] = new Achievement(ids[i]);
		}
		service = Arrays.asList(defined);
		return defined;
	}

	// startIndex is 1-based (1 is the first achievement), as GreeManager asks for the first page.
	public static void loadAchievements(int startIndex, int count, AchievementListUpdateListener listener) {
		int from = Math.min(startIndex - 1, service.size());
		int to = Math.min(from + count, service.size());
		listener.onSuccess(startIndex, service.size(), service.subList(from, to).toArray(new Achievement[0]));
	}

	public String getId() {
		return id;
	}

	public void unlock(AchievementChangeListener listener) {
		unlocked = true;
		System.out.println("GREE: achievement unlocked: " + id);
		listener.onSuccess();
	}

	public boolean isUnlocked() {
		return unlocked;
	}
}
