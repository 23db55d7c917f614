/*
 * Builds a fixed list of four onboarding pages once, when the provider is constructed, from the
 * given portal properties. Page N takes its title and body from the labels keyed
 * label_onboarding_titleN and label_onboarding_contentN, and its image from drawable
 * image_onboarding_N. The list keeps that order, so adding a page means adding an entry here with
 * matching label keys and drawable.
 */
package app.onboarding

import app.config.PortalProperties
import com.mirovel.android.phillipcapital.R

class OnboardingProvider(private val portalProperty: PortalProperties) {
    val items = listOf(
        OnboardingItem(
            titleText = portalProperty.labels.get("label_onboarding_title1"),
            contentText = portalProperty.labels.get("label_onboarding_content1"),
            iconResId = R.drawable.image_onboarding_1
        ),
        OnboardingItem(
            titleText = portalProperty.labels.get("label_onboarding_title2"),
            contentText = portalProperty.labels.get("label_onboarding_content2"),
            iconResId = R.drawable.image_onboarding_2
        ),
        OnboardingItem(
            titleText = portalProperty.labels.get("label_onboarding_title3"),
            contentText = portalProperty.labels.get("label_onboarding_content3"),
            iconResId = R.drawable.image_onboarding_3
        ),
        OnboardingItem(
            titleText = portalProperty.labels.get("label_onboarding_title4"),
            contentText = portalProperty.labels.get("label_onboarding_content4"),
            iconResId = R.drawable.image_onboarding_4
        )
    )
}
