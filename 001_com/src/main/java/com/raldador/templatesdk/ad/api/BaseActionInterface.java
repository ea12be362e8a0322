/*
 * Declares one callback that receives an action's type, its value and an extras Bundle.
 */
package com.raldador.templatesdk.ad.api;

import android.os.Bundle;

public interface BaseActionInterface {

    void dispatchAction(String type, String value, Bundle extras);

}
