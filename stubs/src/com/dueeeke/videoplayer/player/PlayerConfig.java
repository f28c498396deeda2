// Stand-in for DKPlayer 2.x's PlayerConfig, written for this project (no registry here serves the library):
// the options a player is built with. The stand-in player uses addToPlayerManager; the rest are kept.
package com.dueeeke.videoplayer.player;

public class PlayerConfig {

    public final boolean isCache, usingSurfaceView, isLooping, addToPlayerManager, autoRotate, usingAndroidMediaPlayer;

    private PlayerConfig(Builder b) {
        isCache = b.isCache;
        usingSurfaceView = b.usingSurfaceView;
        isLooping = b.isLooping;
        addToPlayerManager = b.addToPlayerManager;
        autoRotate = b.autoRotate;
        usingAndroidMediaPlayer = b.usingAndroidMediaPlayer;
    }

    public static class Builder {
        private boolean isCache, usingSurfaceView, isLooping, addToPlayerManager, autoRotate, usingAndroidMediaPlayer;

        public Builder enableCache() {
            isCache = true;
            return this;
        }

        public Builder usingSurfaceView() {
            usingSurfaceView = true;
            return this;
        }

        public Builder setLooping() {
            isLooping = true;
            return this;
        }

        public Builder addToPlayerManager() {
            addToPlayerManager = true;
            return this;
        }

        public Builder autoRotate() {
            autoRotate = true;
            return this;
        }

        public Builder usingAndroidMediaPlayer() {
            usingAndroidMediaPlayer = true;
            return this;
        }

        public PlayerConfig build() {
            return new PlayerConfig(this);
        }
    }
}
