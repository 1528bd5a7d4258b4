// Stand-in for the GCM network manager (com.google.android.gms:play-services-gcm), which no registry
// here serves. The builder takes the calls as the app makes them; period, flex, network and
// persistence are accepted and not enforced, since this stand-in runs a task once when scheduled.
package com.google.android.gms.gcm;

import android.app.Service;

public class PeriodicTask {
    final Class<? extends Service> service;
    final String tag;

    private PeriodicTask(Builder builder) {
        this.service = builder.service;
        this.tag = builder.tag;
    }

    public static class Builder {
        private Class<? extends Service> service;
        private String tag;

        public Builder setService(Class<? extends GcmTaskService> service) {
            this.service = service;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /** The period in seconds. */
        public Builder a(long periodInSeconds) {
            return this;
        }

        /** The flex in seconds. */
        public Builder b(long flexInSeconds) {
            return this;
        }

        public Builder setRequiredNetwork(int requiredNetworkState) {
            return this;
        }

        /** Whether the task survives a reboot. */
        public Builder a(boolean persisted) {
            return this;
        }

        public PeriodicTask build() {
            return new PeriodicTask(this);
        }
    }
}
