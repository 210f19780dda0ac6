/*
 * Generic callback type that AnalsiApi uses to deliver either a response body or a failure code.
 */
package com.jw.analysis.net;

/**
 * Answer of an analytics request, on the main thread: the response body, or the HTTP status
 * (-1 when the server could not be reached).
 */
public interface AnalysiTaskCallback<T> {
	
	void onSuccess( T result );
	
	void onError( int code );
}
