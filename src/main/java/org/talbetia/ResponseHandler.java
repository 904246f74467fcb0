package org.talbetia;

// SKELETON: to be written for real
public class ResponseHandler {
	public static synchronized void register(AbstractPurchaseObserver observer) {}
	public static synchronized void unregister(AbstractPurchaseObserver observer) {}
}
