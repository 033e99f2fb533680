/*
 * Assigns fixed short type codes to String, Character, the boxed primitive types and arrays of
 * most of them, and hands that table to the IPCList base class. A static block fills the
 * code-to-class map first and then builds the class-to-code map by inverting it. Each new instance
 * passes both maps to setRegistry.
 */
package com.daltelin.pdt.core.codedom;

import com.daltelin.pdt.core.OECommonServicesPlugin;
import com.progress.ipccom.IPCException;
import com.progress.ipccom.IPCList;

import java.util.HashMap;
import java.util.Map;

public class IPCPrimitiveList extends IPCList
{
	// Java types which can be carried in an IPCList, keyed by their type code
	
	protected static final Map<Class, Short> registry = new HashMap<>();
	
	protected static final Map<Short, Class> reverse = new HashMap<>() ;
	
    static
    {
    	
        reverse.put((short) 100, String.class) ;
        reverse.put((short) 101, Short.class) ;
        // Array classes are taken from an empty array instance, so code 102 maps to Short[].class
        // and code 101 to Short.class.
        reverse.put((short) 102, (new Short[0]).getClass()) ;
        reverse.put((short) 103, Integer.class) ;
        reverse.put((short) 104, (new Integer[0]).getClass()) ;
        reverse.put((short) 105, Long.class) ;
        reverse.put((short) 106, (new Long[0]).getClass()) ;
        reverse.put((short) 107, Boolean.class) ;
        reverse.put((short) 108, (new Boolean[0]).getClass()) ;
        reverse.put((short) 109, Float.class) ;
        reverse.put((short) 110, (new Float[0]).getClass()) ;
        reverse.put((short) 111, Double.class) ;
        reverse.put((short) 112, (new Double[0]).getClass()) ;
        reverse.put((short) 113, Byte.class) ;
        reverse.put((short) 114, (new Byte[0]).getClass()) ;
        reverse.put((short) 115, Character.class) ;

        // Deriving registry from reverse keeps the two maps in step; each class appears under one
        // code only, so no entry overwrites another.
        for (Short s : reverse.keySet())
            registry.put(reverse.get(s), s) ;
        
    }
    
    public IPCPrimitiveList()
    {
    	try
    	{
            setRegistry(registry, reverse) ;    		
    	}
    	catch (IPCException ipce)
    	{
    		// The exception is logged, not rethrown, so the constructor returns normally even when
    		// setRegistry fails.
    		OECommonServicesPlugin.log(ipce, OECommonServicesPlugin.PLUGIN_ID);
    	}
    }
}
