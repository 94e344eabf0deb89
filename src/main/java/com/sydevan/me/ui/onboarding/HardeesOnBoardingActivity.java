package com.sydevan.me.ui.onboarding;

/**
 * Login and sign-up for the Hardee's home (HardeesHomeActivity), which opens it with its own
 * "screen" names: as OnBoardingActivity.
 */
public class HardeesOnBoardingActivity extends OnBoardingActivity {
}
