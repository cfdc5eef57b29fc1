/*
 * Stand-in for the TapTap ad SDK's ad request (the ad service is not part of this project).
 */
package com.tapsdk.tapad;

public class AdRequest {

    public int spaceId;
    public String rewardName;
    public int rewardAmount;
    public String extra1;
    public String userId;

    public static class Builder {

        private final AdRequest request = new AdRequest();

        public Builder withSpaceId(int spaceId) {
            request.spaceId = spaceId;
            return this;
        }

        public Builder withRewordName(String rewardName) {
            request.rewardName = rewardName;
            return this;
        }

        public Builder withRewordAmount(int rewardAmount) {
            request.rewardAmount = rewardAmount;
            return this;
        }

        public Builder withExtra1(String extra1) {
            request.extra1 = extra1;
            return this;
        }

        public Builder withUserId(String userId) {
            request.userId = userId;
            return this;
        }

        public AdRequest build() {
            return request;
        }
    }
}
