/*
 * Application singleton that sets up shared infrastructure at process start and fronts the
 * Bluetooth hardware service for the rest of the app. onCreate sets the cache file paths and the
 * static instance. init then installs crash handling, utilities, activity tracking and the OkHttp
 * client with cookies and default TLS, and starts and binds HardwareService. After that, the
 * break-code database is initialised on a separate thread. Until the binding callback fills
 * hardwareService, the Bluetooth wrappers return null or false or do nothing, and getServerTime
 * derives server time from a stored offset that it fetches when none is stored.
 */
package minerix.com.ebat.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import cn.com.almerix.easyble.easyblelib.core.ScanResult;
import cn.com.almerix.easyble.easyblelib.core.ScannerBase;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.SPUtils;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.zhy.autolayout.config.AutoLayoutConifg;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.log.LoggerInterceptor;

import common.cookie.jar.CookieJarImpl;
import common.cookie.jar.cache.CookieCache;
import common.network.http.api.Request;
import common.network.http.api.RequestExecutor;

import java.io.File;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import minerix.com.commonmodule.c.PrefsUtil;
import minerix.com.commonmodule.utils.JsonUtils;
import minerix.com.commonmodule.utils.LogUtils;
import minerix.com.ebat.activities.ErrorActivity;
import minerix.com.ebat.callback.StateNotifier;
import minerix.com.ebat.account.LoginHelper;
import minerix.com.ebat.service.HardwareService;
import minerix.com.ebat.service.BleConnectStateListener;
import minerix.com.ebat.service.HardwareServiceConnection;
import minerix.com.ebat.service.ble.BlePreferenceKeys;
import minerix.com.ebat.service.ble.BleValueCallback;
import minerix.com.ebat.utils.CrashHandler;

public class MyApplication extends Application {
	private static final String LOG_TAG = "MyApplication";
	private static MyApplication instance;
	private static String obdDataCacheFilePath;
	private static String uploadDataCacheFilePath;
	private static String obd151DataCacheFilePath;
	private static String diagnoseDataCacheFilePath;

	/**
	 * Null until HardwareStateListener receives a connected state; the Bluetooth wrappers below
	 * check it first and return null or false, or do nothing, while it is null.
	 */
	HardwareService hardwareService;
	/**
	 * Static and synchronized; addActivity and removeActivity change it one entry at a time, and
	 * finishAllActivities empties it after finishing every entry.
	 */
	static List<Activity> activityList = Collections.synchronizedList(new LinkedList<Activity>());
	HardwareServiceConnection hardwareServiceConnection;
	
	/**
	 * Created during field initialisation, so it already exists when bindServiceConnection hands
	 * it to the connection.
	 */
	private HardwareServiceConnection.ConnectionCallback hardwareServiceListener = new HardwareStateListener(this);

	/**
	 * Created at the end of init; setErrorCallback dereferences it, so calling that before
	 * onCreate has run throws NullPointerException.
	 */
	private StateNotifier bleManager;

	/**
	 * Returns null in both cases: no bound service, or a bound service that reports no connection.
	 */
	public ScanResult getConnectedDevice() {
		if (hardwareService == null) {
			return null;
		}
		if (isHardwareConnected()) {
			return hardwareService.getConnectedDevice();
		} else {
			return null;
		}
	}

	public Collection<ScanResult> getConnectedDevices() {
		if (hardwareService == null) {
			return null;
		}
		if (isHardwareConnected()) {
			return hardwareService.getConnectedDevices();
		} else {
			return null;
		}
	}

	/**
	 * Current time in milliseconds corrected by the stored server time offset.
	 * When no offset is stored yet, it is fetched from the server first.
	 */
	public String getServerTime() {
		// A stored offset of -1 makes the method fetch the server time and save a new offset; any
		// other value is used as it is.
		long difTime = PrefsUtil.getLong("differenceTimestamp");
		if (difTime == -1) {
			Request uid = requestServerTime();
			// The response is read right after sendRequest returns, so this depends on the request
			// having completed by then.
			if (uid.isSuccess()) {
				String receviceData = uid.getResponse();
				String status = JsonUtils.getObject(receviceData, "status", String.class);
				if (TextUtils.equals("True", status)) {
					String timeStamp = JsonUtils.getObject(receviceData, "data", String.class);
					// A non-numeric data field throws NumberFormatException out of this method.
					long time_ss = Long.parseLong(timeStamp);
					// Example: server time 1000500 and local time 1000000 give an offset of 500,
					// which is saved and added to the local clock on later calls.
					difTime = time_ss - System.currentTimeMillis();
					getInstance().saveTimeDifference(difTime);
				}
			}
		}
		// If the fetch failed or status was not True, difTime is still -1 and nothing was saved,
		// so the result is local time minus 1 ms and the next call tries again.
		return "" + (System.currentTimeMillis() + difTime);
	}

	public Request requestServerTime() {
		Request request = new CommonRequest(this);
		RequestExecutor.sendRequest(request);
		return request;
	}

	/**
	 * Null until onCreate assigns it; the static helpers below dereference it.
	 */
	public static MyApplication getInstance() {
		return instance;
	}


	public static String get151ObdDataCacheFilePath() {
		return obd151DataCacheFilePath;
	}

	public static String getObdDataFilePath() {
		return obdDataCacheFilePath;
	}

	public static String getDiagnoseDataCacheFilePath() {
		return diagnoseDataCacheFilePath;
	}

	public static String getUploadDataCacheFilePath() {
		return uploadDataCacheFilePath;
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Runs before onCreate, so classes from secondary dex files are loadable during startup.
		MultiDex.install(base);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// All four cache files sit at the root of external storage; the paths are set before
		// instance and init, so code run from init already sees them.
		obdDataCacheFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "OBD_DATA_CACHE_FILE.txt";
		obd151DataCacheFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "OBD151_DATA_CACHE_FILE.txt";
		diagnoseDataCacheFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "OBD_DIAGNOSE_DATA_CACHE_FILE.txt";
		uploadDataCacheFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "OBD_UPLOAD_DATA_CACHE_FILE.txt";
		// Assigned before init so getInstance works for anything init calls.
		instance = this;
		init();
		// Database setup runs after init on a separate thread, so onCreate returns without waiting
		// for it.
		new Thread(new DatabaseInitTask(this)).start();
	}

	/**
	 * Finishes all tracked activities, then disables Bluetooth and stops the hardware service.
	 */
	public static void finishAllActivities() {
		List<Activity> activities = MyApplication.activityList;
		if (activities == null) {
			return;
		}
		for (Activity activity : activities) {
			activity.finish();
		}
		MyApplication.activityList.clear();
		// getInstance must be non-null here; the Bluetooth connection is closed before the service
		// is stopped.
		getInstance().disableBluetooth(true);
		getInstance().stopService(new Intent(getInstance(), HardwareService.class));
	}

	private void init() {
		CrashHandler.getInstance().init(this);
		Utils.init(this);
		LoginHelper logOutController = new LoginHelper();
		// Logs out on every process start.
		logOutController.logout();
		registerActivityLifecycle();
		AutoLayoutConifg.getInstance().useDeviceSize();
		RequestExecutor.init();
		initOkHttp();

		// The service is started, not only bound, so it keeps running after an unbind;
		// bindServiceConnection starts it again before binding.
		startService(new Intent(this, HardwareService.class));
		bindServiceConnection();

		bleManager = new StateNotifier();
	}

	private void bindServiceConnection() {
		hardwareServiceConnection = new HardwareServiceConnection(hardwareServiceListener);
		Intent hardwareService = new Intent(this, HardwareService.class);
		startService(hardwareService);

		// BIND_AUTO_CREATE creates the service if needed; the connection then reports to
		// hardwareServiceListener, which fills hardwareService.
		bindService(hardwareService, hardwareServiceConnection, Context.BIND_AUTO_CREATE);
	}

	private void initOkHttp() {
		CookieJarImpl cookieJar = new CookieJarImpl(new CookieCache(),
				new SharedPrefsCookiePersistor(this.getApplicationContext()));
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		// 60-second limits for connect, read and write.
		builder.connectTimeout(60L, TimeUnit.SECONDS);
		builder.readTimeout(60L, TimeUnit.SECONDS);
		builder.writeTimeout(60L, TimeUnit.SECONDS);
		builder.addInterceptor(new LoggerInterceptor("OkHttp"));
		builder.cookieJar(cookieJar);
		builder.hostnameVerifier(new AppHostnameVerifier(this));
		applyDefaultTls(builder);
		OkHttpClient okHttpClient = builder.build();
		// Registers this client as the shared one that OkHttpUtils requests go through.
		OkHttpUtils.initClient(okHttpClient);
	}

	private static void applyDefaultTls(OkHttpClient.Builder builder) {
		try {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore loads the platform's default trusted certificates.
			factory.init((KeyStore) null);
			// The first trust manager is cast to X509TrustManager, the type the builder needs
			// alongside the socket factory.
			X509TrustManager trustManager = (X509TrustManager) factory.getTrustManagers()[0];
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(null, new TrustManager[] { trustManager }, null);
			builder.sslSocketFactory(context.getSocketFactory(), trustManager);
		} catch (GeneralSecurityException e) {
			// Any setup failure becomes an unchecked exception, which ends onCreate.
			throw new IllegalStateException(e);
		}
	}

	private void registerActivityLifecycle() {
		// Activity lifecycle callbacks exist from API level 14.
		if (Build.VERSION.SDK_INT >= 14) {
			registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(this));
		}
	}

	/**
	 * Stored in milliseconds under "differenceTimestamp" and read back by getServerTime.
	 */
	public void saveTimeDifference(long _timeDifference) {
		// Overwrites any earlier offset; a saved -1 would make getServerTime fetch again.
		PrefsUtil.setLong("differenceTimestamp", _timeDifference);
	}

	public void stopScan(ScannerBase _device) {
		// startScan and stopScan add and remove the scanner as a service listener; both do nothing
		// while unbound.
		if (hardwareService != null)
			hardwareService.removeListener(_device);
	}

	public void startScan(ScannerBase _device) {
		if (hardwareService != null)
			hardwareService.addListener(_device);

	}

	public void connect(ScanResult result, boolean autoConnec, BleValueCallback valueCallback) {
		if (hardwareService != null) {
			hardwareService.connect(result, autoConnec, valueCallback);
		}
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
		LogUtils.debug("activityList:size:" + activityList.size());
	}

	/**
	 * Writes only over a live connection, with delay passed to writeBytesWithCount unchanged;
	 * returns false when unbound or disconnected.
	 */
	public boolean writeDataWithTimeout(String serviceId, String characterId, byte[] value, int delay) {
		if (hardwareService != null && hardwareService.isConnected())
			return hardwareService.writeBytesWithCount(serviceId, characterId, value, delay);
		else
			return false;
	}

	/**
	 * Synchronized on the application, so concurrent callers start scans one at a time.
	 */
	public synchronized void startScan(String filter, boolean singleMode, long millis, boolean forceClear,
			BleValueCallback valueCallback) {
		if (hardwareService != null) {
			hardwareService.scanByName(filter, singleMode, millis, forceClear, valueCallback);
		}
	}

	public void disableBluetooth(boolean restartIfScan) {
		if (hardwareService != null) {
			// restartIfScan is passed through to closeConnection unchanged.
			hardwareService.closeConnection(restartIfScan);
		}
	}

	public boolean writeData(String serviceId, String characterId, byte[] value) {
		if (hardwareService != null && hardwareService.isConnected())
			return hardwareService.writeBytes(serviceId, characterId, value);
		else
			return false;
	}

	/**
	 * Same path and result as writeData.
	 */
	public boolean sendData(String serviceId, String characterId, byte[] value) {
		if (hardwareService != null && hardwareService.isConnected()) {
			return hardwareService.writeBytes(serviceId, characterId, value);
		} else
			return false;
	}

	public boolean isBluetoothEnabled() {
		if (hardwareService != null)
			return hardwareService.isBluetoothOpen();
		else
			return false;
	}

	public boolean isHardwareConnected() {
		if (hardwareService != null)
			return hardwareService.isConnected();
		else
			return false;
	}

	/**
	 * Forwards address and magic to the service's readData and returns its result.
	 */
	public boolean pairDevice(String address, String magic) {
		if (hardwareService != null)
			return hardwareService.readData(address, magic);
		else
			return false;
	}

	public boolean enableBluetooth(boolean test) {
		// Logs a warning and returns false when the service is not bound.
		if (hardwareService != null)
			return hardwareService.enableBluetooth(test);
		else
			LogUtils.warn(LOG_TAG, "enableBluetooth>>>>>>>>>>>>>>fail mHardwareService is null");
		return false;
	}

	/**
	 * True once the service is bound on a phone with Bluetooth LE switched on.
	 */
	public boolean isServiceReady() {
		// Needs all three: a bound service, BLE support and Bluetooth switched on.
		return hardwareService != null && hardwareService.isBleSupported() && hardwareService.isBluetoothOpen();
	}

	public void readRssi() {
		// Does nothing when no device is connected.
		ScanResult device = getConnectedDevice();
		if (device != null) {
			device.readRssi();
		}
	}

	/**
	 * Whether a lost or failed link is reported to the user (and the device list reconnects).
	 */
	public void setAutoReconnect(boolean enabled) {
		// Static flag on BleConnectStateListener, so it applies to every listener for the rest of
		// the process.
		BleConnectStateListener.reconnectEnabled = enabled;
	}

	public boolean isScanning() {
		if (hardwareService != null) {
			return hardwareService.isScanning();
		} else {
			return false;
		}
	}

	public void setErrorCallback(StateNotifier.ChangeEvent event, int apUnit) {
		// The unit is saved before notifying, so listeners that read the preference see the new
		// value.
		SPUtils.getInstance().put(BlePreferenceKeys.tpmsApUnitKey, apUnit);
		bleManager.notifyChange(event);
	}

	public void disconnect() {
		if (hardwareService != null) {
			hardwareService.disconnect();
		}
	}

	public boolean isConnecting() {
		// Connecting is reported as the service's busy state.
		if (hardwareService != null)
			return hardwareService.isBleBusy();
		else
			return false;
	}

	public boolean isReady() {
		if (hardwareService != null)
			return hardwareService.hasConnectionStatus();
		else
			return false;
	}

	public void removeActivity(final Activity activity) {
		activityList.remove(activity);
		LogUtils.debug("activityList:size:" + activityList.size());
	}

	public static void exitApp() {
		// Any exception from finishing activities is swallowed, for example a NullPointerException
		// when getInstance is still null.
		try {
			LogUtils.error("app exit");
			finishAllActivities();
		} catch (Exception e) {
		}
	}

	public static void startErrorActivity(String msg) {
		// Uses the static instance as context, so it must be called after onCreate.
		Intent intent = new Intent(instance, ErrorActivity.class);
		intent.putExtra("msg", msg);
		// Started from the application context, so it needs a task of its own.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		instance.startActivity(intent);
	}

}
