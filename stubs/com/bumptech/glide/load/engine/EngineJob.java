// Stand-in for com.bumptech.glide.load.engine.EngineJob (Glide is an AAR): only its type is named.
package com.bumptech.glide.load.engine;

public class EngineJob<R> {
}
