package com.pelnenix.net;

/**
 * Receives the progress, failure and completion of a long-running process such as an unzip.
 */
public interface ILongRunningProcessDelegate {

    void processDidUpdateToPercentComplete(int percentComplete);

    void processDidError(String message, Exception exception);

    void processDidComplete(Object process);
}
