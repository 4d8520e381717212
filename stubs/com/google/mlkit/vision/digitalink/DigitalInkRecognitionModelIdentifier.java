// Stand-in for ML Kit's com.google.mlkit.vision.digitalink.DigitalInkRecognitionModelIdentifier:
// names a handwriting model by its BCP 47 language tag.
package com.google.mlkit.vision.digitalink;

import com.google.mlkit.common.MlKitException;

import java.util.IllformedLocaleException;
import java.util.Locale;

public final class DigitalInkRecognitionModelIdentifier {
    private final String languageTag;

    private DigitalInkRecognitionModelIdentifier(String languageTag) {
        this.languageTag = languageTag;
    }

    /** Throws for a malformed tag; every well-formed tag names a model here. */
    public static DigitalInkRecognitionModelIdentifier fromLanguageTag(String languageTag) throws MlKitException {
        // ML Kit returns null for a well-formed tag that it has no model for; here any tag that
        // Locale.Builder accepts passes, and a null tag throws MlKitException.
        try {
            new Locale.Builder().setLanguageTag(languageTag);
        } catch (IllformedLocaleException | NullPointerException e) {
            throw new MlKitException("Invalid language tag: " + languageTag, MlKitException.INVALID_ARGUMENT);
        }
        return new DigitalInkRecognitionModelIdentifier(languageTag);
    }

    public String getLanguageTag() {
        return languageTag;
    }
}
