package handwriting;

import d8.f0_2;
import d8.u_2;

import java.nio.charset.Charset;
import java.util.ArrayList;

import o8.g_2;

import org.json.JSONArray;
import org.json.JSONException;

public class ResponseParser implements b7.d_2 {
    public final HandwritingRecognizer owner;

    /**
     * Never returns null. On malformed JSON it returns whatever was collected before the error,
     * possibly an empty list.
     */
    public Object apply(Object object) {
        f0_2 response = (f0_2) object;
        ArrayList<String> candidates = new ArrayList<>();
        try {
            g_2 source = response.o();
            String raw = null;
            try {
                u_2 contentType = response.m();
                // The default charset is kept when the content type names none, or names one that
                // Charset.forName rejects.
                Charset cs = e8.e_2.i_4;
                if (contentType != null) {
                    try {
                        String name = contentType.c_4;
                        if (name != null) {
                            cs = Charset.forName(name);
                        }
                    } catch (IllegalArgumentException ignored) { }
                }
                raw = source.s(e8.e_2.b(source, cs));
            } finally {
                // The source is closed even when reading fails.
                e8.e_2.f(source);
            }
            JSONArray outer = new JSONArray(raw);
            // Candidates sit at outer[1][0][1]. Any other shape throws JSONException.
            JSONArray list = outer.getJSONArray(1).getJSONArray(0).getJSONArray(1);
            for (int i = 0; i < list.length(); i++) {
                String text = list.getString(i);
                // Only strings holding at least one CJK ideograph are kept.
                if (owner.containsChinese(text)) {
                    candidates.add(text);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return candidates;
    }

    public ResponseParser(HandwritingRecognizer r) {
        owner = r;
    }
}
