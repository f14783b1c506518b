/*
 * Reads the ID card on a new thread named ocr-process and reports the outcome as one listener call
 * on the main thread. The worker builds a Runnable for the outcome and posts it through the shared
 * main-looper Handler. A null card becomes OCRCancel, and an exception from read becomes OCRError.
 * A card becomes OCRData, with its fields copied into a CardReadInfo of TYPE_ID_CARD.
 */
package com.syrirex.ro.hardware.ocrmanager;

import android.os.Handler;
import android.os.Looper;

import com.syrirex.idcard.IDCardReader;
import com.syrirex.ro.entity.CardReadInfo;

/**
 * Reads the ID card on the card reader off the main thread and reports to the listener on the
 * main thread.
 */
public class OCRProcessControl {

    private static final OCRProcessControl INSTANCE = new OCRProcessControl();

    /**
     * Bound to the main looper when the singleton is built, so listener calls run on the main
     * thread whatever thread calls toOCRProcess.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static OCRProcessControl getInstance() {
        return INSTANCE;
    }

    public void toOCRProcess(final OCRProcessListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The worker sets this once in the try or the catch and posts it once at the end,
                // so exactly one listener method runs for each call.
                Runnable result;
                try {
                    final IDCardReader.IDCard card = IDCardReader.getInstance().read();
                    result = new Runnable() {
                        @Override
                        public void run() {
                            if (card == null) {
                                listener.OCRCancel();
                            } else {
                                listener.OCRData(toCardReadInfo(card));
                            }
                        }
                    };
                } catch (final Exception e) {
                    result = new Runnable() {
                        @Override
                        public void run() {
                            listener.OCRError(e);
                        }
                    };
                }
                mainHandler.post(result);
            }
        }, "ocr-process").start();
    }

    private static CardReadInfo toCardReadInfo(IDCardReader.IDCard card) {
        CardReadInfo info = new CardReadInfo();
        info.setCardType(CardReadInfo.TYPE_ID_CARD);
        info.setName(card.name);
        info.setSex(card.sex);
        info.setNation(card.nation);
        info.setBirth(card.birth);
        info.setAddress(card.address);
        info.setIdNo(card.idNo);
        info.setIssue(card.issue);
        info.setStartDate(card.startDate);
        info.setEndDate(card.endDate);
        return info;
    }
}
