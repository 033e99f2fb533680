package com.daltelin.pdt.core.ast;

/**
 * DEFINE of a widget (FRAME, BUTTON, BROWSE, MENU...); getDeclarationType is the widget keyword.
 */
public class UIDeclaration extends AbstractDeclarationStatement
{
	private static final long serialVersionUID = 1L;
}
