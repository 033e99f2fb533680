/*
 * Models a function member as an optional parameter array, a prototype flag and a return value.
 * Parameters pass through CorePdtUtil.cloneArray both when set and when read, and a missing array
 * reads as the shared empty array, so callers never get null. accept walks a visitor over the
 * function, then its return value, then each parameter, and stops as soon as the visitor says it
 * is done. equals and hashCode draw on the same four things: name, prototype flag, return value
 * and parameters.
 */
package com.daltelin.core.metadata.impl;

import com.daltelin.core.metadata.DataTypes;
import com.daltelin.core.metadata.ICodeElementInfo;
import com.daltelin.core.metadata.IDataType;
import com.daltelin.core.metadata.IElementDescriptor;
import com.daltelin.core.metadata.IFunctionInfo;
import com.daltelin.core.metadata.IOpenEdgeElementVisitor;
import com.daltelin.core.metadata.IParameterInfo;
import com.daltelin.core.metadata.IReturnValueInfo;
import com.daltelin.pdt.core.util.CorePdtUtil;

import java.util.Arrays;

public class FunctionInfo extends MemberInfo implements IFunctionInfo
{
	private static final long serialVersionUID = 1L;

	private IParameterInfo[] parameters    = null;
    private boolean          isProtoType   = false;
    private IReturnValueInfo returnValueInfo = null;

    public FunctionInfo(ICodeElementInfo parentCodeElementInfo) {
        super(parentCodeElementInfo);
    }
   
    public IParameterInfo[] getParameters() {
        return parameters == null
                ? CodeInfoUtil.EMPTY_PARAMETERINFOS
                : (IParameterInfo[]) CorePdtUtil.cloneArray(parameters);
    }

    public boolean isProtoType() {
        return isProtoType;
    }

    public IReturnValueInfo getReturnType() {
        return returnValueInfo;
    }

    public void setProtoType(boolean isProtoType) {
        this.isProtoType = isProtoType;
    }
    
    public void setParameterInfos(IParameterInfo[] parameterInfos) {
        this.parameters = (IParameterInfo[]) CorePdtUtil.cloneArray(parameterInfos);
    }

    /**
     * Unlike setReturnType, this stores the value as given, null included; equals and toString
     * then treat null as having no return value.
     */
    public void setReturnValueInfo(IReturnValueInfo returnValueInfo) {
        this.returnValueInfo = returnValueInfo;
    }

    /**
     * A null type becomes DataTypes.VOID, so after this call getReturnType is not null. The new
     * ReturnValueInfo takes this function as its parent.
     */
    public void setReturnType(IDataType returnType) {
        IDataType dataType = DataTypes.VOID;
        if (returnType != null) {
            dataType =  returnType;
        }     
        this.returnValueInfo = new ReturnValueInfo(this, dataType);
    }

    public int getType() {
        return 7;
    }

    public void accept(IOpenEdgeElementVisitor visitor) {
        if (!visitor.isDone()) {
            // The result of visit decides whether children are walked; false skips both the return
            // value and the parameters.
            boolean visitChildren = visitor.visit(this);
            if (visitChildren && (!visitor.isDone())) {
                IReturnValueInfo returnValueInfo = getReturnType();
                
                if (returnValueInfo != null) {
                    returnValueInfo.accept(visitor);
                }
                
                if (!visitor.isDone()) {
                    IParameterInfo[] parameterInfos = getParameters();

                    for (IParameterInfo info : parameterInfos) {
                        // Checked before each parameter, so a visitor that finishes partway
                        // through the list stops the walk at once.
                        if (visitor.isDone()) {
                            return;
                        }

                        info.accept(visitor);
                    }
                }
            }
        }
    }

    /**
     * The label is the name plus the parameter list; the full description is toString, including
     * its "returns" line.
     */
    public IElementDescriptor getDescription() {
        StringBuilder buffer = new StringBuilder();
        buffer.append(getName());
        fillParameterString(buffer);

        return new ElementDescriptor(buffer.toString(), toString());
    }

    /**
     * Reads the field directly, so a null array prints "()". Each parameter uses its descriptor
     * label, else its ABL type name, and otherwise adds nothing between the separators.
     */
    protected void fillParameterString(StringBuilder buffer) {
        buffer.append("(");

        if (parameters != null) {
            for (int i = 0; i < parameters.length; i++) {
                if (i > 0) {
                    buffer.append(", ");
                }

                IParameterInfo param = parameters[i];

                IElementDescriptor paramDescriptor = param.getDescription();
                if (paramDescriptor != null) {
                    buffer.append(paramDescriptor.getLabel());
                } else if (param.getDataType() != null) {
                    buffer.append(param.getDataType().getABLName(true));
                }
            }
        }

        buffer.append(")");
    }

   
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null) {
            return false;
        }
        if (!(obj instanceof IFunctionInfo)) {
            return false;
        }

        IFunctionInfo otherFunction = (IFunctionInfo) obj;

        if (isProtoType() != otherFunction.isProtoType()) {
            return false;
        }
        
        if (!CorePdtUtil.equivalentABLIdentifier(this.getName(), otherFunction.getName())) {
            return false;
        }
 	
        // A null-safe return comparison: two functions without a return value match, but a
        // function with one never matches a function without one.
        if (returnValueInfo == null) {
            if (otherFunction.getReturnType() != null) {
                return false;
            }
        } else if (!returnValueInfo.equals(otherFunction.getReturnType())) {
            return false;
        }
        
        // getParameters maps null to the empty array on both sides, so a function with no
        // parameter array equals one with an empty array.
        return Arrays.equals(getParameters(), otherFunction.getParameters());
    }

    /**
     * Null and empty parameter arrays both add nothing to the hash, which keeps hashCode
     * consistent with equals. The prototype flag adds 31, and the return value's hash is weighted
     * by 37.
     */
    public int hashCode() {
        int hash = CorePdtUtil.normalizeABLIdentifier(this.getName()).hashCode();

        if (this.parameters != null)  {
            for (IParameterInfo param : parameters) {
                hash+= param.hashCode() * 17;
            }
        }    

        if (isProtoType) {
            hash += 31;
        }

        if (this.returnValueInfo != null) {
            hash += this.returnValueInfo.hashCode() * 37;
        }
        
        return hash;
    }

    /**
     * Produces for example "Calc(...)\nreturns <return value> value"; the second line is left out
     * when there is no return value.
     */
    public String toString() {
        StringBuilder buffer = new StringBuilder();
        buffer.append(getName());
        buffer.append("(");
        CodeInfoUtil.fillArrayString(buffer, parameters);
        buffer.append(")");

        if (returnValueInfo != null) {
            buffer.append("\n");
            buffer.append("returns ");
            buffer.append(returnValueInfo.toString());
            buffer.append(" value");
        }
        return buffer.toString();
    }
}
