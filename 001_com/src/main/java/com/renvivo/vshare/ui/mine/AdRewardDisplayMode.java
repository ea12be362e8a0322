/*
 * Immutable pair of two boolean flags, cash and contribution, with value semantics: two instances
 * are equal exactly when both flags match, and hashCode combines the same two flags so equal
 * instances hash alike.
 */
package com.renvivo.vshare.ui.mine;

public final class AdRewardDisplayMode {
    public final boolean cash;
    public final boolean contribution;

    public AdRewardDisplayMode(boolean cash, boolean contribution) {
        this.cash = cash;
        this.contribution = contribution;
    }

    public final boolean getCash() {
        return this.cash;
    }

    public final boolean getContribution() {
        return this.contribution;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AdRewardDisplayMode)) {
            return false;
        }
        AdRewardDisplayMode adRewardDisplayMode = (AdRewardDisplayMode) other;
        if (this.cash != adRewardDisplayMode.cash) {
            return false;
        }
        return this.contribution == adRewardDisplayMode.contribution;
    }

    @Override
    public int hashCode() {
        // Folds the flags as cash * 31 + contribution; with Boolean.hashCode giving 1231 for true
        // and 1237 for false, (true, false) hashes to 1231 * 31 + 1237 = 39398.
        return (Boolean.hashCode(this.cash) * 31) + Boolean.hashCode(this.contribution);
    }

    @Override
    public String toString() {
        return "AdRewardDisplayMode(cash=" + this.cash + ", contribution=" + this.contribution + ")";
    }
}
