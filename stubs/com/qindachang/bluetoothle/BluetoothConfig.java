// Stand-in for the BluetoothLE library (com.qindachang.bluetoothle): with the queue interval on,
// each characteristic write waits that many ms (none when the time is 0 or less).
package com.qindachang.bluetoothle;

public class BluetoothConfig {

    final boolean queueIntervalEnabled;
    final long queueIntervalTime;

    BluetoothConfig(Builder builder) {
        this.queueIntervalEnabled = builder.queueIntervalEnabled;
        this.queueIntervalTime = builder.queueIntervalTime;
    }

    public static class Builder {

        private boolean queueIntervalEnabled;
        private long queueIntervalTime;

        public Builder enableQueueInterval(boolean enable) {
            this.queueIntervalEnabled = enable;
            return this;
        }

        public Builder setQueueIntervalTime(long millis) {
            this.queueIntervalTime = millis;
            return this;
        }

        public BluetoothConfig build() {
            return new BluetoothConfig(this);
        }
    }
}
