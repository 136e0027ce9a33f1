package com.melvatia.sy4399;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.uc.gamesdk.RenvoLia;

import com.lanvelor.fnsdk.core.GameTestBase;

import org.junit.Test;

public class FengniaoJobsTest extends GameTestBase {
	@Test
	public void startInitialisesUcAndLogsAppOpen() throws Exception {
		assertTrue(awaitRequest("event=appOpen").contains("pkg=com.melvatia.sy4399"));
		assertTrue(RenvoLia.defaultSDK().floatButtonVisible);
	}

	@Test
	public void loginSendsLoginComplete() throws Exception {
		activity.Login_FN();
		String payload = awaitUnity("LoginComplete");
		System.out.println(payload);
	}
}
