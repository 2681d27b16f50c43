/*
 * Runs a firmware patch update over BLE as a state machine on its own HandlerThread. start()
 * creates the handler, which moves from idle to enabling notifications, then a size command, a
 * begin command, block-by-block data transfer with a running CRC, and a CRC check command. Each
 * step waits for a notify or write-result event, which the EventBus subscribers turn into handler
 * messages. Every state except idle and finish arms a 10 second timeout, and disconnect, stop or
 * timeout jump to the finish state. The finish state reports the status to the ProgressListener,
 * then idle quits the looper so a new run can be started.
 */
package minerix.com.ebat.activities.update.ble_hardware;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import cn.com.almerix.easyble.easyblelib.connect.BleConnection;
import cn.com.almerix.easyble.easyblelib.log.Logger;
import minerix.com.ebat.application.MyApplication;
import minerix.com.ebat.event.BleConnectStateEvent;
import minerix.com.ebat.event.OtaNotifyEvent;
import minerix.com.ebat.event.OtaWriteResultEvent;
import minerix.com.ebat.utils.NumberFormatUtils;

/**
 * BLE更新硬件
 */
public class BlePatchUpdater {
    private static final String TAG = "";
    /**
     * Commands and notifications use writeCharUuid, while patch data blocks go to notifyCharUuid,
     * as sendCommand, enableNotification and writeBlock show.
     */
    public static final UUID serviceUuid = UUID.fromString("0000ffd0-0000-1000-8000-00805f9b34fb");
    public static final UUID writeCharUuid = UUID.fromString("0000ffd1-0000-1000-8000-00805f9b34fb");
    public static final UUID notifyCharUuid = UUID.fromString("0000ffd2-0000-1000-8000-00805f9b34fb");
    public static final UUID controlCharUuid = UUID.fromString("0000ffd3-0000-1000-8000-00805f9b34fb");
    public static final UUID descriptorUuid = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private static final byte[] startCommand = {0x03, 0x00};

    private MyApplication mApp;
    private Context mContext;
    private String mPatchFilePath;
    private Crc32Calculator mCrc;
    /**
     * Read from the file length on entering PrepareDownloadState; together with mOffset it decides
     * when the last block has gone out and what the progress percentage is.
     */
    private int mPatchSize;
    private int mOffset;
    private ProgressListener mListener;
    private BufferedInputStream mPatchStream;
    /**
     * Null when no run is active; start() sets it, and handleFinish or quitLooper clear it, so
     * isRunning and the event subscribers see null once a run ends.
     */
    private StateMachineHandler mStateMachine;

    /**
     * Both callbacks run on the state machine's handler thread, not on the caller's thread.
     */
    public interface ProgressListener {
        /**
         * 0 when the device reports success after verification; otherwise 255 for a failed write
         * or notification setup, 9 for disconnect, 10 for stop, 11 for timeout, 13 if the patch
         * file could not be opened, 14 on a read error, or the device's nonzero status byte.
         */
        void onFinished(int status);
        void onProgress(int offset, int progress);
    }

    public BlePatchUpdater(Context context, String filePath, ProgressListener listener) {
        mApp = (MyApplication) context.getApplicationContext();
        mContext = context;
        mPatchFilePath = filePath;
        mListener = listener;
    }

    /**
     * The subscribers below only receive connection, notify and write-result events while
     * registered; without it, states waiting on device replies end by timeout with status 11.
     */
    public void register() {
        EventBus.getDefault().register(this);
    }

    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    public boolean isRunning() {
        return mStateMachine != null ? mStateMachine.isActive() : false;
    }

    /**
     * Does nothing while a run is active, so a second call cannot start a parallel update.
     */
    public void start() {
        Log.d(TAG, "start()");
        if (mStateMachine == null) {
            // A new thread for each run; quitLooper ends it when the run is over.
            HandlerThread thread = new HandlerThread(TAG);
            thread.start();
            Looper looper = thread.getLooper();
            mStateMachine = new StateMachineHandler(looper);
            // exit() here marks the machine started and schedules the move from idle to
            // EnableNotificationState 200 ms later.
            mStateMachine.exit();
        }
    }

    public void stop() {
        Log.d(TAG, "stop()");
        if (mStateMachine != null) {
            // Posts event 6 with status 10, which states using the base handling turn into a
            // finish; the run ends asynchronously, after stop() has returned.
            mStateMachine.getResult();
        }
    }

    public void setListener(ProgressListener listener) {
        mListener = listener;
    }

    /**
     * Returns 0 on success, and 255 when no device is connected or enabling fails.
     */
    private int enableNotification() {
        Log.d(TAG, "enableNotification()");
        BleConnection device = mApp.getConnectedDevice();
        if (device != null && device.enableNotification(serviceUuid.toString(), writeCharUuid.toString())) {
            return 0;
        }
        return 255;
    }

    /**
     * Command byte followed by the 16-bit argument, low byte first; e.g. cmd 1 with size 0x1234
     * gives {0x01, 0x34, 0x12}. Because of the caller's short cast, sizes above 65535 keep only
     * their low 16 bits.
     */
    private int sendEmptyCommand(int cmd, short patchSize) {
        byte[] data = new byte[] {(byte) cmd, (byte) patchSize, (byte) (patchSize >> 8)};
        return sendCommand(data);
    }

    /**
     * Command byte followed by the 32-bit argument, low byte first; e.g. crc 0x11223344 gives
     * {cmd, 0x44, 0x33, 0x22, 0x11}.
     */
    private int sendEmptyCommandWithArg(int cmd, int crc) {
        byte[] data = new byte[] {(byte) cmd, (byte) crc, (byte) (crc >> 8), (byte) (crc >> 16), (byte) (crc >> 24)};
        return sendCommand(data);
    }

    private int sendByteCommand(int cmd) {
        byte[] data = new byte[] {
                (byte) (cmd & 0xff)
        };
        return sendCommand(data);
    }

    /**
     * Returns 0 when the write was issued and 255 otherwise; the short-circuit means
     * getConnectedDevice is only called once isHardwareConnected is true. The device's reply
     * arrives later as an event, not through this return value.
     */
    private int sendCommand(byte[] value) {
        Log.d(TAG, "sendCommand(), value = " + NumberFormatUtils.toHexString(value, true));
        return mApp.isHardwareConnected()
                && mApp.getConnectedDevice().writeCharacteristic(serviceUuid.toString(), writeCharUuid.toString(), value, 2)
                ? 0 : 255;
    }

    /**
     * Same 0/255 result as sendCommand, but the data goes to notifyCharUuid rather than the
     * command characteristic.
     */
    private int writeBlock(byte[] value) {
        return mApp.isHardwareConnected()
                && mApp.getConnectedDevice().writeCharacteristic(serviceUuid.toString(), notifyCharUuid.toString(), value, 2)
                ? 0 : 255;
    }

    /**
     * Runs from FinishState.exit on the handler thread; clearing mStateMachine here makes
     * isRunning false and stops event forwarding before the looper quits.
     */
    private void handleFinish(int status) {
        Log.d(TAG, "handleFinish(), status = " + status);
        if (mListener != null) {
            mListener.onFinished(status);
        }
        mStateMachine = null;
    }

    /**
     * Integer percent; e.g. 60 of 200 bytes gives 30. It is also called after the last block's
     * write result, when mOffset equals mPatchSize, giving 100.
     */
    private void handleProgress() {
        Log.d(TAG, "handleProgress(), mOffset = " + mOffset + ", mPatchSize = " + mPatchSize);
        if (mListener != null) {
            mListener.onProgress(mOffset, mOffset * 100 / mPatchSize);
        }
    }

    /**
     * Any nonzero write status collapses to 255, so a failed block write ends the transfer with
     * 255.
     */
    private int toResultCode(int value) {
        return value == 0 ? 0 : 255;
    }

    /**
     * Returns 13 when the path is null or the file cannot be opened, and 0 otherwise; the offset
     * and CRC are reset in both cases, so each run starts from zero.
     */
    private int initDataTransfer() {
        Log.d(TAG, "initDataTransfer(), mPatchFilePath = " + mPatchFilePath);
        int result = 13;
        if (mPatchFilePath != null) {
            try {
                File file = new File(mPatchFilePath);
                FileInputStream fis = new FileInputStream(file);
                mPatchStream = new BufferedInputStream(fis);
                result = 0;
            } catch (Exception e) {
                Log.e(TAG, "initDataTransfer(), e = " + e);
            }
        }
        mOffset = 0;
        mCrc = new Crc32Calculator();
        return result;
    }

    /**
     * Called from DataTransferState.exit, so the stream is closed on every way out of the transfer
     * state, including timeout and disconnect.
     */
    private void deinitDataTransfer() {
        Log.d(TAG, "deinitDataTransfer()");
        try {
            if (mPatchStream != null) {
                mPatchStream.close();
            }
        } catch (IOException e) {
            // Ignore
        } finally {
            mPatchStream = null;
        }
    }

    /**
     * CRC-32 (polynomial 0x04C11DB7) with reflected input and output.
     */
    private final class Crc32Calculator {
        /**
         * Holds the running register before output reflection and inversion; only getValue applies
         * those, so update can be called once per block and getValue read at any point without
         * changing the register.
         */
        private int mCrc;

        public Crc32Calculator() {
            mCrc = 0xFFFFFFFF;
        }

        public int getValue() {
            int crc = reverseBits32(mCrc); // Reflected output
            return ~crc; // XOR with 0xFFFFFFFF
        }

        /**
         * Only the first length bytes are used; each one is bit-reversed, XORed into the
         * register's top byte and shifted out over eight steps, most significant bit first.
         */
        public void update(byte[] buffer, int length) {
            for (int i = 0; i < length; i++) {
                int value;
                value = reverseByte((0xff) & buffer[i]); // Reflected input
                mCrc ^= (value << 24);
                for (int j = 8; j > 0; j--) {
                    if ((mCrc & 0x80000000) == 0) {
                        mCrc = (mCrc << 1);
                    } else {
                        mCrc = (mCrc << 1) ^ 0x4C11DB7;
                    }
                }
            }
        }

        private int reverseByte(int data) {
            return reverseBits(data, 8);
        }

        private int reverseBits32(int data) {
            return reverseBits(data, 32);
        }

        /**
         * Reverses the lowest bits bits of data; e.g. reverseBits(0x01, 8) is 0x80 and
         * reverseBits(0x06, 8) is 0x60. Only the low bit is read after each shift, so the sign
         * bits brought in by the arithmetic shift never reach the result.
         */
        private int reverseBits(int data, int bits) {
            int value = 0;
            for (int i = 0; i < bits; i++) {
                if ((data & 1) == 1) {
                    value |= (1 << (bits - 1 - i));
                }
                data = data >> 1;
            }
            return value;
        }
    }

    /**
     * File.length() returns 0 for a missing file, and the cast keeps the low 32 bits of the
     * length.
     */
    public int getPatchSize() {
        File patchFile = new File(mPatchFilePath);
        return (int) patchFile.length();
    }

    /**
     * Sends the next block of at most 20 bytes; e.g. a 45-byte patch goes out as 20, 20 and 5. The
     * CRC and mOffset advance before the write is issued. A read error returns 14.
     */
    private int transferDataBlock() {
        Log.d(TAG, "transferDataBlock()");
        int status;
        try {
            int length = mPatchSize - mOffset;
            if (length > 20) {
                length = 20;
            }
            byte[] data = new byte[length];
            mPatchStream.read(data, 0, length);
            mCrc.update(data, length);
            mOffset += length;
            status = writeBlock(data);
        } catch (IOException e) {
            Log.d(TAG, "transferDataBlock(), e = " + e);
            status = 14;
        }
        Log.w("transferDataBlock", "write file block result isSuccess = " + (status == 0));
        return status;
    }

    /**
     * POSTING mode runs this on the thread that posted the event; each subscriber here only posts
     * a message, so state changes always happen on the handler thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void listenerBleConnectState(BleConnectStateEvent event) {
        if (event != null) {
            event.getData().getDevice();
            switch (event.getData()) {
                case BREAK:
                    // A disconnect becomes event 2 with status 9, which the base State handling
                    // turns into a finish.
                    if (mStateMachine != null) mStateMachine.onEvent(2, 9);
                    break;
                default:
                    break;
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onCharacteristicChanged(OtaNotifyEvent event) {
        if (event != null) {
            byte[] res = event.getData();
            if (res == null) {
                return;
            }

            if (Logger.isEnabled()) {
                Logger.info(TAG, "notify value = " + NumberFormatUtils.toHexString(res, true));
            }

            // Only the first byte is used, as the status of event 5; it is sign-extended, so 0xFF
            // arrives as -1.
            byte status = res[0];
            if (mStateMachine != null) mStateMachine.onEvent(5, status);
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onCharacteristicWrite(OtaWriteResultEvent event) {
        if (event != null) {
            int status = toResultCode(event.getData().getVaule());
            // Event 4 carries 0 for a successful write and 255 for any other write status.
            if (mStateMachine != null) mStateMachine.onEvent(4, status);
        }
    }


    /**
     * The message queue runs all state work one message at a time on the update thread:
     * transitions, events, timeouts and quit each arrive as messages.
     */
    private final class StateMachineHandler extends Handler {
        /**
         * Created once per handler and reused; only mCurrState changes between them.
         */
        private final State idleState = new IdleState();
        private final State enableNotificationState = new EnableNotificationState();
        private final State prepareDownloadState = new PrepareDownloadState();
        private final State readyForDownloadState = new ReadyForDownloadState();
        private final State dataTransferState = new DataTransferState();
        private final State verificationState = new VerificationState();
        private final State finishState = new FinishState();

        private boolean mStarted;
        private State mCurrState;

        public StateMachineHandler(Looper looper) {
            super(looper);
            mStarted = false;
            mCurrState = idleState;
        }

        private boolean isActive() {
            return mStarted;
        }

        // 1: transition, 2: process event, 3: timeout, 4: quit
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    handleTransitionTo((State)msg.obj, msg.arg1);
                    break;
                case 2:
                    handleProcessEvent(msg.arg1, msg.arg2);
                    break;
                case 3:
                    handleProcessEvent(7, 11);
                    break;
                case 4:
                    quitLooper();
                    break;
            }
        }

        /**
         * One pending timeout per state: enter arms it and exit cancels it. On expiry, message 3
         * delivers event 7 with status 11.
         */
        private void scheduleTimeout() {
            sendMessageDelayed(obtainMessage(3), 10000L);
        }

        private void cancelTimeout() {
            removeMessages(3);
        }

        /**
         * Posts the quit message; IdleState.enter calls it, so the looper stops only after
         * FinishState has reported.
         */
        public void enter() {
            sendMessage(obtainMessage(4));
        }

        public void exit() {
            // mStarted makes only the first call post the start transition.
            if (!mStarted) {
                mStarted = true;
                transitionTo(enableNotificationState, 0);
            }
        }

        public void getResult() {
            onEvent(6, 10);
        }

        public void onEvent(int event, int status) {
            sendMessage(obtainMessage(2, event, status));
        }

        private void transitionTo(State state, int status) {
            Log.d(TAG, "transitionTo state = " + state);
            Message msg = obtainMessage(1);
            msg.arg1 = status;
            msg.obj = state;
            // The transition is delayed 200 ms, so events that arrive within that time are still
            // handled by the current state.
            sendMessageDelayed(msg, 200);
        }

        private void handleTransitionTo(State newState, int status) {
            Log.d(TAG, "handleTransitionTo mCurrState = " + mCurrState + ", state = " + newState);
            // Order matters: the old state exits first, cancelling its timeout or closing the
            // stream. The status is then stored before enter runs, so the new state can read it
            // through getResult.
            mCurrState.exit();
            mCurrState = newState;
            mCurrState.setResult(status);
            mCurrState.enter();
        }

        private void handleProcessEvent(int event, int status) {
            Log.d(TAG, "handleProcessEvent mCurrState = " + mCurrState + ", event = " + event + ", status = " + status);
            if (mCurrState != null) {
                mCurrState.onEvent(event, status);
            }
        }

        private void quitLooper() {
            // Looper.quit drops any pending messages, including timeouts. Clearing mStarted and
            // mStateMachine lets start() create a fresh handler.
            getLooper().quit();
            mStateMachine = null;
            mStarted = false;
        }

        /**
         * Base behaviour: enter arms the timeout, exit cancels it, and getResult returns the
         * status passed by the transition into this state.
         */
        private class State {
            private int mResult;

            protected State() {
            }

            public void setResult(int result) {
                mResult = result;
            }

            public int getResult() {
                return mResult;
            }

            public void enter() {
                scheduleTimeout();
            }

            public void exit() {
                cancelTimeout();
            }

            // Disconnect, stop and timeout end the update
            public void onEvent(int event, int status) {
                switch (event) {
                    case 2:
                    case 6:
                    case 7:
                        // The triggering status becomes the final status, e.g. 11 for a timeout or
                        // 10 for stop.
                        transitionTo(finishState, status);
                        break;
                }
            }
        }

        /**
         * Start and end point of a run: it has no timeout and ignores all events, and entering it
         * after FinishState posts the quit.
         */
        private final class IdleState extends State {
            @Override
            public void enter() {
                StateMachineHandler.this.enter();
            }

            @Override
            public void exit() {
            }

            @Override
            public void onEvent(int event, int status) {
            }

            @Override
            public String toString() {
                return "IdleState";
            }
        }

        private final class EnableNotificationState extends State {
            @Override
            public void enter() {
                super.enter();
                // The result is known at once, so the state feeds itself event 3 instead of
                // waiting for a device reply.
                int result = enableNotification();
                if (result != 0) {
                    transitionTo(finishState, result);
                } else {
                    onEvent(3, 0);
                }
            }

            @Override
            public void onEvent(int event, int status) {
                switch (event) {
                    case 3:
                        if (status == 0) {
                            transitionTo(prepareDownloadState, status);
                        } else {
                            transitionTo(finishState, status);
                        }
                        break;
                    default:
                        super.onEvent(event, status);
                        break;
                }
            }

            @Override
            public String toString() {
                return "EnableNotificationState";
            }
        }

        private final class PrepareDownloadState extends State {
            @Override
            public void enter() {
                super.enter();
                mPatchSize = getPatchSize();
                // Command 1 carries the patch size; the state then waits for the device's notify
                // status, where 0 moves on and anything else ends the run.
                int result = sendEmptyCommand(1, (short) mPatchSize);
                if (result != 0) {
                    transitionTo(finishState, result);
                }
            }

            @Override
            public void onEvent(int event, int status) {
                switch (event) {
                    case 5:
                        if (status == 0) {
                            transitionTo(readyForDownloadState, status);
                        } else {
                            transitionTo(finishState, status);
                        }
                        break;
                    default:
                        super.onEvent(event, status);
                        break;
                }
            }

            @Override
            public String toString() {
                return "PrepareDownloadState";
            }
        }

        private final class ReadyForDownloadState extends State {
            @Override
            public void enter() {
                super.enter();
                // Command 2 has no argument; a zero notify status moves on to data transfer.
                int result = sendByteCommand(2);
                if (result != 0) {
                    transitionTo(finishState, result);
                }
            }

            @Override
            public void onEvent(int event, int status) {
                switch (event) {
                    case 5:
                        if (status == 0) {
                            transitionTo(dataTransferState, status);
                        } else {
                            transitionTo(finishState, status);
                        }
                        break;
                    default:
                        super.onEvent(event, status);
                        break;
                }
            }

            @Override
            public String toString() {
                return "ReadyForDownloadState";
            }
        }

        private final class DataTransferState extends State {
            @Override
            public void enter() {
                super.enter();

                // If the file cannot be opened, no block is sent and the run ends with 13.
                int result = initDataTransfer();
                if (result == 0) {
                    result = transferDataBlock();
                }
                if (result != 0) {
                    transitionTo(finishState, result);
                }
            }

            @Override
            public void exit() {
                deinitDataTransfer();
            }

            @Override
            public void onEvent(int event, int status) {
                switch (event) {
                    case 4:
                        // Each acknowledged block gets a fresh 10 second window before the next
                        // one is written.
                        cancelTimeout();
                        int result = status;
                        if (status == 0) {
                            // Each successful write result triggers the next block, so only one
                            // block is in flight at a time until mOffset reaches mPatchSize.
                            if (mPatchSize != mOffset) {
                                scheduleTimeout();
                                result = transferDataBlock();
                            } else {
                                transitionTo(verificationState, result);
                            }
                        }
                        if (result == 0) {
                            handleProgress();
                        } else {
                            transitionTo(finishState, result);
                        }
                        break;
                    default:
                        super.onEvent(event, status);
                        break;
                }
            }

            @Override
            public String toString() {
                return "DataTransferState";
            }
        }

        private final class VerificationState extends State {
            @Override
            public void enter() {
                super.enter();
                // The CRC covers every byte sent in DataTransferState.
                int result = sendEmptyCommandWithArg(3, mCrc.getValue());
                if (result != 0) {
                    transitionTo(finishState, result);
                }
            }

            @Override
            public void onEvent(int event, int status) {
                switch (event) {
                    case 5:
                        // Whatever status the device notifies here, 0 or not, becomes the final
                        // result.
                        transitionTo(finishState, status);
                        break;
                    default:
                        super.onEvent(event, status);
                        break;
                }
            }

            @Override
            public String toString() {
                return "VerificationState";
            }
        }

        private final class FinishState extends State {
            @Override
            public void enter() {
                // Has no timeout and no event handling of its own; it moves straight on to idle.
                transitionTo(idleState, 0);
            }

            @Override
            public void exit() {
                // The status stored by the transition that entered this state, reported just
                // before IdleState quits the looper.
                int result = getResult();
                handleFinish(result);
            }

            @Override
            public String toString() {
                return "FinishState";
            }
        }
    }
}
