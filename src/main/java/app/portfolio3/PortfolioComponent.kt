/*
 * Component contract: its builder takes a portfolio type and a view listener, and get() returns
 * the PortfolioPresenter.
 */
package app.portfolio3

import app.base.ComponentBuilder

interface PortfolioComponent {
    fun get(): PortfolioPresenter

    interface Builder : ComponentBuilder<Builder, PortfolioComponent> {

        fun setPortfolioType(portfolioType: PortfolioType): Builder

        fun setView(view: PortfolioListener): Builder
    }
}
