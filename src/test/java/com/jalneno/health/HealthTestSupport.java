package com.jalneno.health;

import android.content.Context;

import com.fennolor.base.BaseProtocol;
import com.fennolor.base.Ireader;
import com.fennolor.base.Isender;
import com.google.gson.JsonObject;
import com.jalneno.health.interfaces.RSCheckDataCallback;
import com.jalneno.health.interfaces.RSCnnectDeviceCallback;
import com.jalneno.health.model.HealthModel;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import server.TestServer;

/** What only the health-library tests do: the library's server address, recording callbacks, a fake device link. */
final class HealthTestSupport {

    private HealthTestSupport() {
    }

    /** Starts the server stand-in and points the library's setting at it. */
    static void useTestServer() {
        System.setProperty("jalneno.host", TestServer.url());
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** The reading the data-submit stand-in stored with this value, or null. */
    static JsonObject storedReading(String value) {
        return TestServer.row("healthData", "health_value", value);
    }

    /** Records what a caller's data callback hears. */
    static class Readings implements RSCheckDataCallback {
        final List<HealthModel> finished = new CopyOnWriteArrayList<>();
        final List<Integer> types = new CopyOnWriteArrayList<>();
        final List<String> checking = new CopyOnWriteArrayList<>();
        int started;

        @Override
        public void onStartCheck() {
            started++;
        }

        @Override
        public void onStopCheck(int errType) {
        }

        @Override
        public void onChecking(String time, int percent) {
            checking.add(time);
        }

        @Override
        public void onCheckFinish(HealthModel healthModel, int errCode) {
            finished.add(healthModel);
            types.add(errCode);
        }

        @Override
        public void onCheckError(int errCode, int errType) {
        }
    }

    /** Records what a caller's connect callback hears. */
    static class Connection implements RSCnnectDeviceCallback {
        final List<Integer> exceptions = new CopyOnWriteArrayList<>();
        int started;

        @Override
        public void onStartConnect() {
            started++;
        }

        @Override
        public void onConnectSuccess(android.bluetooth.BluetoothDevice device, int type) {
        }

        @Override
        public void onConnectFail() {
        }

        @Override
        public void onDisconnect() {
        }

        @Override
        public void onStopConnect() {
        }

        @Override
        public void onException(int code) {
            exceptions.add(code);
        }
    }

    /** A device link: packets given to device() arrive through reader, what the SDK sends collects in sent. */
    static class Link {
        final LinkedBlockingQueue<byte[]> incoming = new LinkedBlockingQueue<>();
        final ByteArrayOutputStream sent = new ByteArrayOutputStream();

        final Ireader reader = buffer -> {
            try {
                byte[] b = incoming.poll(50, TimeUnit.MILLISECONDS);
                if (b == null) return 0;
                System.arraycopy(b, 0, buffer, 0, b.length);
                return b.length;
            } catch (InterruptedException e) {
                return -1;
            }
        };

        final Isender sender = data -> {
            synchronized (sent) {
                sent.write(data);
            }
        };

        void device(int token, int... payload) {
            incoming.add(BaseProtocol.frame(token, payload));
        }

        /** how many packets the SDK sent that begin with these bytes */
        int packets(int... start) {
            byte[] all;
            synchronized (sent) {
                all = sent.toByteArray();
            }
            int n = 0;
            outer:
            for (int i = 0; i + start.length <= all.length; i++) {
                for (int j = 0; j < start.length; j++) {
                    if ((all[i + j] & 0xff) != start[j]) continue outer;
                }
                n++;
            }
            return n;
        }
    }
}
