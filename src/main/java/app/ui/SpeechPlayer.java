/*
 * Pronounces Chinese text, first through two network audio players and otherwise through the
 * device text-to-speech engine. When the text changes, play prepares one player with a pinyin
 * recording and the other with a translate-service speech stream; when the text repeats, it
 * replays the audio already loaded. The players' listeners share chinesePlayState and
 * googlePlayState: the first to become ready plays, and once both have failed the text goes to
 * speak. speak uses the engine if its initialisation set ttsReady, and otherwise shows a dialog
 * for fixing the engine, re-creating it when OK is pressed.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.jalrovik.hannomdict.R;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

public class SpeechPlayer {
    public Context context;
    public TextToSpeech tts;
    /**
     * Set only by the init listeners; it stays false until the engine reports success and accepts
     * the Chinese locale.
     */
    public boolean ttsReady;

    public SimpleExoPlayer chinesePlayer;
    public SimpleExoPlayer googlePlayer;
    public DataSource.Factory dataSourceFactory;
    // -1 while loading, 0 after an error, 1 when ready
    public int chinesePlayState;
    /**
     * Same encoding as chinesePlayState, for the translate-stream player.
     */
    public int googlePlayState;
    /**
     * Text whose audio the two players currently hold; a repeat of it replays instead of
     * reloading, and the error handlers speak it with text-to-speech.
     */
    public String lastText;
    public LayoutInflater inflater;

    public SpeechPlayer(Context context) {
        this.context = context;
        lastText = "";
        // One data source factory feeds the media sources of both players.
        dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "DictApp"));
        chinesePlayer = new SimpleExoPlayer.Builder(context).build();
        googlePlayer = new SimpleExoPlayer.Builder(context).build();
        chinesePlayer.addListener(new Player.EventListener() {
            @Override
            public void onLoadingChanged(boolean isLoading) {
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // On ready, this source is marked usable and starts only if the translate player
                // has not already become ready, so only the first source to load plays.
                if (playbackState == Player.STATE_READY) {
                    chinesePlayState = 1;
                    Log.d("app", "pinyin xong ");
                    if (googlePlayState != 1) {
                        chinesePlayer.setPlayWhenReady(true);
                        Log.d("app", "pinyin kêu 1");
                    }
                }
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                // On failure, the text falls back to text-to-speech only if the other source has
                // failed too; if it is still loading (-1), it may still play.
                chinesePlayState = 0;
                Log.d("app", "pinyin lỗi ");
                if (googlePlayState == 0) {
                    speak(lastText);
                }
            }
        });

        googlePlayer.addListener(new Player.EventListener() {
            @Override
            public void onLoadingChanged(boolean isLoading) {
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                if (playbackState == Player.STATE_READY) {
                    Log.d("app", "google xong ");
                    googlePlayState = 1;
                    // Mirrors the pinyin listener: it plays only if the pinyin player did not
                    // become ready first.
                    if (chinesePlayState != 1) {
                        googlePlayer.setPlayWhenReady(true);
                        Log.d("app", "google kêu 1");
                    }
                }
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                googlePlayState = 0;
                Log.d("app", "google lỗi ");
                // Falls back only when the pinyin source has failed as well.
                if (chinesePlayState == 0) {
                    speak(lastText);
                }
            }
        });
        // Initialisation is asynchronous; until onInit runs, ttsReady stays false and speak shows
        // the setup dialog.
        tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // Success alone is not enough; the engine must also accept the Chinese locale
                    // before ttsReady is set.
                    int result = tts.setLanguage(Locale.CHINESE);
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "This Language is not supported");
                        ttsReady = false;
                    } else {
                        ttsReady = true;
                        // Half the normal speech rate.
                        tts.setSpeechRate((float) 0.5);
                    }
                } else {
                    ttsReady = false;
                    Log.e("TTS", "Initilization Failed!");
                }
            }
        });
    }

    public void play(String pinyinText, final String chinese) {
        // Stops the playback of an earlier request before deciding what to play.
        if (chinesePlayer.getPlayWhenReady()) {
            chinesePlayer.setPlayWhenReady(false);
        }

        if (googlePlayer.getPlayWhenReady()) {
            googlePlayer.setPlayWhenReady(false);
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active connected network, the text goes straight to text-to-speech.
        boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnected();
        if (isConnected) {
            if (!lastText.equals(chinese)) {
                lastText = chinese;
                // Both states go to -1 (loading), so the listeners' ready and error logic starts
                // fresh for the new text.
                chinesePlayState = -1;
                googlePlayState = -1;
                //chinese
                Uri uri1 = Uri.parse("http://audio.example/sound_all_pinyin/" + pinyinText + ".mp3");
                MediaSource mediaSource1 = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri1);
                // prepare only starts loading; playWhenReady is false at this point, so sound
                // starts only when a listener turns it on.
                chinesePlayer.prepare(mediaSource1);
                //google
                String url = "";
                try {
                    // URL-encoding as UTF-8 keeps Chinese characters intact in the query string;
                    // for example 你 becomes %E4%BD%A0.
                    url = URLEncoder.encode(chinese, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                Uri uri2 = Uri.parse("https://translate.google.com/translate_tts?ie=UTF-8&client=tw-ob&q=" + url + "&tl=zh");
                Log.d("app", "uri1 " + uri1);
                Log.d("app", "uri2 " + uri2);
                MediaSource mediaSource2 = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri2);
                googlePlayer.prepare(mediaSource2);
            }else {
                // For the same text, this replays from the start, preferring the pinyin recording.
                // If both sources failed, it speaks with text-to-speech instead; one still loading
                // plays when ready.
                if (chinesePlayState == 1) {
                    // seekTo(0) rewinds audio that has already played to its end before it starts
                    // again.
                    chinesePlayer.seekTo(0);
                    chinesePlayer.setPlayWhenReady(true);
                    Log.d("app", "pinyin kêu ");
                } else if (googlePlayState == 1) {
                    googlePlayer.seekTo(0);
                    googlePlayer.setPlayWhenReady(true);
                    Log.d("app", "google kêu ");
                } else if (chinesePlayState != -1 && googlePlayState != -1) {
                    speak(chinese);
                }
            }
        } else {
            speak(chinese);
        }
    }


    public void speak(String text) {
        if (ttsReady) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The API 21+ overload takes an utterance id, and the instance hash code is used
                // for it; QUEUE_FLUSH drops anything still queued.
                String utteranceId = this.hashCode() + "";
                tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, utteranceId);
            } else {
                tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
            }
        } else {
            // When the engine is unavailable, this text is not spoken; instead a dialog offers
            // buttons to open the system TTS settings or the speech engine's store page.
            inflater = (LayoutInflater) context.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            View view = inflater.inflate(R.layout.setting_tts, null);
            Button btnTTSSetting = view.findViewById(R.id.btnEnableTTS);
            Button btnDownloadTTS = view.findViewById(R.id.btnDownloadTTS);
            btnTTSSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent settingsIntent = new Intent();
                    settingsIntent.setAction("com.android.settings.TTS_SETTINGS");
                    // NEW_TASK is required when context is not an activity.
                    settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(settingsIntent);
                }
            });
            btnDownloadTTS.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.tts"));
                    context.startActivity(intent);
                }
            });
            // The dialog's only button is the negative one, labelled OK.
            builder.setView(view)
                    .setNegativeButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // OK shuts the old engine down and builds a new one with the same init
                            // logic, so changes made through the buttons can be picked up; the
                            // pending text is not spoken again.
                            tts.shutdown();
                            tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
                                @Override
                                public void onInit(int status) {
                                    if (status == TextToSpeech.SUCCESS) {
                                        int result = tts.setLanguage(Locale.CHINESE);
                                        if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                                            Log.e("TTS", "This Language is not supported");
                                            ttsReady = false;
                                        } else {
                                            ttsReady = true;
                                            tts.setSpeechRate((float) 0.5);
                                        }
                                    } else {
                                        ttsReady = false;
                                        Log.e("TTS", "Initilization Failed!");
                                    }
                                }
                            });
                            dialog.cancel();
                        }
                    });
            builder.show();
        }
    }
}
