/*
 * Plain holder for a challenge string, set and read through accessors.
 */
package com.ralvalor.safekeyservice.jarv2.bean;

public class ChallengeResult {

    private String challenge;

    public String getChallenge() {
        return challenge;
    }

    public void setChallenge(String challenge) {
        this.challenge = challenge;
    }
}
