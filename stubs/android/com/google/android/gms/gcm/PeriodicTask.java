// Stand-in for the GCM network manager (com.google.android.gms:play-services-gcm), which no registry
// here serves. Period, flex, network and persistence are accepted and not enforced, since this
// stand-in runs a task once when scheduled.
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

        public Builder setPeriod(long periodInSeconds) {
            return this;
        }

        public Builder setFlex(long flexInSeconds) {
            return this;
        }

        public Builder setRequiredNetwork(int requiredNetworkState) {
            return this;
        }

        public Builder setPersisted(boolean persisted) {
            return this;
        }

        /**
         * Nothing is checked here, whereas GCM throws when the service, tag or period is missing.
         */
        public PeriodicTask build() {
            return new PeriodicTask(this);
        }
    }
}
