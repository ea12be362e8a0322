/*
 * Null-to-default helpers for the risk-appeal form and list states: each ensure method defers to
 * an orDefault method that replaces null with a freshly built default.
 */
package com.renvivo.vshare.ui.setting;

public abstract class SettingsDefaultsKt {
    public static final RiskAppealFormUiState ensureSettingsState(RiskAppealFormUiState formState) {
        return orDefaultSettings(formState);
    }

    public static final RiskAppealListUiState ensureCacheState(RiskAppealListUiState listState) {
        return orDefaultCache(listState);
    }

    public static final RiskAppealFormUiState orDefaultSettings(RiskAppealFormUiState formState) {
        // The default form has both flags false, a null second field and an empty string.
        return formState == null ? new RiskAppealFormUiState(false, null, "", false) : formState;
    }

    public static final RiskAppealListUiState orDefaultCache(RiskAppealListUiState listState) {
        // The default list uses Collections.emptyList(), which rejects modification.
        return listState == null ? new RiskAppealListUiState(false, java.util.Collections.emptyList(), "") : listState;
    }
}
