package com.lanvelor.fnsdk.core.listener;

import android.os.Bundle;

import com.lanvelor.fnsdk.core.SsjjFNException;

/**
 * Answer of SsjjFNLogManager.getOrderId: the Bundle holds the new order id under "orderId".
 */
public interface SsjjFNOrderListener {
	void onCompleted(Bundle values);

	void onException(SsjjFNException e);
}
