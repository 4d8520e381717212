// Stand-in for ML Kit's com.google.mlkit.common.model.DownloadConditions: the conditions a model
// download waits for (the stand-in's downloads wait for none).
package com.google.mlkit.common.model;

public class DownloadConditions {
    private DownloadConditions() {
    }

    public static class Builder {
        public DownloadConditions build() {
            return new DownloadConditions();
        }
    }
}
