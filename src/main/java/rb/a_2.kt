package rb

open class a_2 {

    /**
     * Subclasses may override to supply a different yb.c_2; the default is a new yb.b_2.
     */
    open fun a(): yb.c_2 {
        return yb.b_2()
    }

}
