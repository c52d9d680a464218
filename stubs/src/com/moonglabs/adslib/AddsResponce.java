/*
 * Stand-in for the ad library, which can't be had here: only the members that the project calls.
 */
package src.com.moonglabs.adslib;

import java.util.Vector;

/**
 * Takes the ad library's answer to a fetch.
 */
public interface AddsResponce {

    /**
     * Element 0 is the ad's Image, element 1 its click URL.
     */
    void adsReceived(Vector adsData);

    void adsReceivedError(int errorCode);
}
