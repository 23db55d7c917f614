package app.reflect

/** A class or file whose declarations can be looked up. */
interface DeclarationContainer
