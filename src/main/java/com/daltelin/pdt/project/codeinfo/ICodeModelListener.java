/*
 * Callback registered through ICodeModelManager.addCodeModelListener to receive each code model
 * event.
 */
package com.daltelin.pdt.project.codeinfo;

public interface ICodeModelListener
{
    void handleEvent(ICodeModelEvent pEvent);
}
