package app.download;

import d8.HttpBody;

import s8.GetRequest;
import s8.RequestHeader;
import s8.RequestUrl;
import s8.StreamingResponse;

import x6.Observable;

/**
 * Range takes a value such as bytes=1024-; each call passes its absolute url.
 */
public interface DownloadService {
    @StreamingResponse
    @GetRequest
    Observable<HttpBody> download(@RequestHeader("Range") String downloadIndex, @RequestUrl String url);

}
