package com.syrirex.ro.hardware.ocrmanager;

import com.syrirex.ro.entity.CardReadInfo;

/** The result of an ID-card reading, on the main thread: exactly one of these is called. */
public interface OCRProcessListener {

    void OCRData(CardReadInfo iCardReadInfo);

    void OCRCancel();

    void OCRError(Throwable throwable);
}
