package handwriting;

import io.reactivex.functions.Function;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;

public class ResponseParser implements Function {
    public final HandwritingRecognizer owner;

    /**
     * Never returns null. On malformed JSON it returns whatever was collected before the error,
     * possibly an empty list. A failed read of the body ends the stream with its IOException.
     */
    public Object apply(Object object) throws Exception {
        ResponseBody response = (ResponseBody) object;
        ArrayList<String> candidates = new ArrayList<>();
        try {
            // The body is read in the charset its content type names, UTF-8 by default, and closed.
            String raw = response.string();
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
