package com.syrirex.sdk;

/**
 * Stand-in for the vendor's liveness detector (a native engine that can't be had here): it lets
 * the code run and scores every face with {@link #score} (above the 0.6 the code asks for).
 */
public class AEFaceUnhack {

    public static float score = 0.9F;

    private static final AEFaceUnhack INSTANCE = new AEFaceUnhack();

    public static AEFaceUnhack getInstance() {
        return INSTANCE;
    }

    /** @param pixels ARGB pixels of the face, width by height */
    public float AEYE_AliveUnhack_Detect(int[] pixels, int width, int height) {
        return score;
    }
}
