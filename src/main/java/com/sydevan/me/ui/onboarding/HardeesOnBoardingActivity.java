package com.sydevan.me.ui.onboarding;

/**
 * Login and sign-up for the second home (HardeesHomeActivity), which opens it with its own
 * "screen" names: as OnBoardingActivity.
 */
public class HardeesOnBoardingActivity extends OnBoardingActivity {
}
