/*
 * One method, configContent, hands SixElements content to a view for display.
 */
package com.raldador.templatesdk.re.element;

import com.raldador.templatesdk.ad.api.content.SixElements;

public interface SixElementsView {
    void configContent(SixElements content);
}
