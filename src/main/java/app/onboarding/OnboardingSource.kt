/*
 * Exposes an OnboardingProvider, with a nested factory type for building sources.
 */
package app.onboarding

import app.base.ComponentBuilder

interface OnboardingSource {
    fun get(): OnboardingProvider

    interface Factory : ComponentBuilder<Factory, OnboardingSource>
}
