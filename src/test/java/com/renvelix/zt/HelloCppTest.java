/*
 * Drives the HelloCpp activity under Robolectric and checks its effects through the shadow log,
 * toasts, window flags and the static state that PayService exposes. Billing answers arrive
 * through the stub Purchase on the main looper, so tests idle that looper before asserting.
 * NetService reports run on their own thread, so tests wait for them by polling. Statics such as
 * HelloCpp.purchase and NetService.m_url are shared, and some tests overwrite them for the tests
 * that follow.
 */
package com.renvelix.zt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.elvario.taijiman.service.NetService;
import com.elvario.taijiman.service.PayService;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HelloCppTest {

	/**
	 * Sets the device id on the telephony shadow before setup(), so it is already in place when
	 * the activity is created and resumed.
	 */
	static HelloCpp launch(String deviceId) {
		ActivityController<HelloCpp> controller = Robolectric.buildActivity(HelloCpp.class);
		shadowOf(controller.get().getSystemService(TelephonyManager.class)).setDeviceId(deviceId);
		HelloCpp activity = controller.setup().get();
		// Runs callbacks posted to the main looper during start-up, such as the stub billing's
		// onInitFinish, before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/**
	 * ShadowLog keeps every message since the last clear, so a contains check matches anything
	 * logged earlier in the same test.
	 */
	static List<String> logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
	}

	/**
	 * Polls up to 100 times, 50 ms apart (about five seconds), then asserts once more so that a
	 * timeout fails the test.
	 */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++)
			Thread.sleep(50);
		assertTrue(condition.getAsBoolean());
	}

	@Test
	public void launchKeepsScreenOnInitsBillingAndTakesTheDeviceIdAsNumber() {
		HelloCpp activity = launch("490154203237518");
		// the first digit counts ones, the next tens, and so on
		assertEquals(815732302451094L, PayService.GetImei());
		assertTrue(PayService.isPayById(5));
		assertSame(activity, PayService.activity);
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		// "100" is the stub's init-done code, so the toast carries the stub's reason text for it.
		assertEquals("初始化结果：" + Purchase.getReason("100"), ShadowToast.getTextOfLatestToast());
		assertFalse(HelloCpp.mProgressDialog.isShowing());
		assertTrue(logs("hellocpp").contains("resumeSound"));
		assertTrue(logs("TalkingData").contains("onResume com.renvelix.zt.HelloCpp"));
	}

	@Test
	public void launchWithoutDeviceIdCompletes() {
		// A null device id must still let launch finish and register the activity.
		assertSame(launch(null), PayService.activity);
	}

	@Test
	public void soundResumesOnlyOnceTheScreenIsUnlocked() throws InterruptedException {
		HelloCpp activity = launch("12");
		ShadowLog.clear();
		// Restricted input mode on the keyguard shadow stands for a locked screen, and the 1.2 s
		// sleep gives the activity time to act while it is locked.
		shadowOf(activity.keyguardManager).setinRestrictedInputMode(true);
		PayService.setCheckTrue();
		Thread.sleep(1200);
		assertFalse(logs("hellocpp").contains("resumeSound"));
		shadowOf(activity.keyguardManager).setinRestrictedInputMode(false);
		waitFor(() -> logs("hellocpp").contains("resumeSound"));

		// Calling setCheckTrue on an activity that is already destroyed must leave it paused.
		HelloCpp destroyed = Robolectric.buildActivity(HelloCpp.class).setup().destroy().get();
		destroyed.setCheckTrue();
		Thread.sleep(1200);
		assertTrue(destroyed.paused);
	}

	@Test
	public void buyingAnItemOrdersItsPayCodeAndTheUnpaidAnswerCancelsIt() {
		HelloCpp activity = launch("12");
		// The stub order posts an unpaid answer with null info, so idling the looper delivers it
		// and the item is cancelled, not granted.
		PayService.pay(5);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("30000919215102", activity.mVacCode);
		assertEquals("钢铁之躯部件", activity.mProps);
		assertEquals(4, activity.mPrice, 0);
		assertTrue(activity.mOrder.matches("iapid5-\\d+"));
		assertTrue(logs("TalkingData").contains("setAccount " + activity.mOrder));
		// The price 4 appears as 4.0 because the stub concatenates the double amount; the
		// currency, the virtual amount and the pay type follow in that order.
		assertTrue(logs("TalkingData").contains("onChargeRequest " + activity.mOrder + " 钢铁之躯部件 4.0 CNY 0.0 MM"));
		assertTrue(logs("hellocpp").contains("CanclePay 5"));
		assertFalse(logs("hellocpp").contains("GetPay 5"));
	}

	@Test
	public void paidBillingGrantsTheItemAndReportsTheCharge() {
		HelloCpp activity = launch("12");
		// Replaces the shared billing object with one that answers paid synchronously, passing
		// back the pay code and the trade id T1.
		HelloCpp.purchase = new Purchase() {
			@Override
			public void order(Context context, String payCode, OnPurchaseListener listener) {
				HashMap<String, Object> info = new HashMap<>();
				info.put("Paycode", payCode);
				info.put("TradeID", "T1");
				listener.onBillingFinish("1030000", info);
			}
		};
		PayService.pay(8);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(logs("hellocpp").contains("GetPay 8"));
		assertTrue(logs("TalkingData").contains("onChargeSuccess " + activity.mOrder));
		// Pay id 8 maps to pay code 30000919215105, which is echoed in the result text.
		assertTrue(logs("TaijiPay").contains("result:订购结果：订购成功,Paycode:30000919215105,tradeid:T1"));

		// A blank Paycode is left out of the result text, and the code 1090003 also counts as a
		// successful order.
		HashMap<String, Object> blank = new HashMap<>();
		blank.put("Paycode", " ");
		blank.put("TradeID", "T2");
		activity.onBillingFinish("1090003", blank);
		assertTrue(logs("TaijiPay").contains("result:订购结果：订购成功,tradeid:T2"));
	}

	@Test
	public void gameOperationReachesTheServerAndAFailureIsOnlyLogged() throws Exception {
		HelloCpp activity = launch("12");
		BlockingQueue<String> queries = new ArrayBlockingQueue<>(1);
		// Port 0 lets the system pick a free port, which is read back below to build m_url.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			queries.add(exchange.getRequestURI().getQuery());
			// A length of -1 sends the 200 status with no response body.
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		// m_url is static and stays pointed at this server after the test ends.
		NetService.m_url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		activity.SendGameInfo(3);
		// The imei 21 is the device id 12 read with its digits reversed, as in the first test.
		assertEquals("imei=21&type=3", queries.poll(5, TimeUnit.SECONDS));
		server.stop(0);

		// With the server stopped the connection fails, and the exception is only logged under the
		// sendGameOperation prefix.
		activity.SendGameInfo(3);
		waitFor(() -> logs("TaijiNet").stream().anyMatch(msg -> msg.startsWith("sendGameOperation:")));
	}
}
