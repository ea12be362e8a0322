// Stand-in for the TopOn (Taku) mediation SDK: options for a show call (the scenario id).
package com.anythink.core.api;

public class ATShowConfig {
    String scenarioId;

    public static class Builder {
        private final ATShowConfig config = new ATShowConfig();

        public Builder scenarioId(String scenarioId) {
            config.scenarioId = scenarioId;
            return this;
        }

        public ATShowConfig build() {
            return config;
        }
    }
}
