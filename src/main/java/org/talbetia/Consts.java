package org.talbetia;

// SKELETON: to be written for real
public class Consts {
	public enum ResponseCode { RESULT_OK, RESULT_USER_CANCELED, RESULT_ERROR }
	public enum PurchaseState { PURCHASED, CANCELED, REFUNDED }
}
