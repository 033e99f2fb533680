/*
 * Orders declaration nodes and plain strings case-insensitively by a text key built from each
 * object's name and kind, so a String can be compared directly against a declaration's key.
 * compare gets both keys through getDescriptor, which can read and fill a per-thread LRU cache of
 * computed keys. enableCache sets up the cache only for the calling thread, so it must be called
 * on the thread that compares; clearCache empties that thread's cache.
 */
package com.daltelin.pdt.core.ast;

import com.daltelin.core.util.LRUCache;
import com.daltelin.pdt.core.ast.model.ISymbolDeclaration;

import java.util.Comparator;

public class DeclarationComparator implements Comparator
{
    /**
     * One cache holder per thread, shared by every comparator instance on that thread and created
     * on first get.
     */
    private static ThreadLocal<DeclarationComparatorCache> fLocalCache = new ThreadLocal<DeclarationComparatorCache>()
    {
        @Override
        protected DeclarationComparatorCache initialValue()
        {
            return new DeclarationComparatorCache();
        }
    };

    boolean fCacheEnabled = false;
    
    public int compare(Object first, Object second) {
        LRUCache<Object, String> cache = null;
        String firstname = null;
        // Strings are their own key and are never cached; a cache miss or a missing cache falls
        // through to getDescriptor, which stores what it computes.
        if (fCacheEnabled && !(first instanceof String)) {
            cache = fLocalCache.get().getCache();
            if (cache != null) {
                firstname = cache.get(first);
            }
        }
        if (firstname == null) {
            firstname = getDescriptor(first);
        }
        // An object with no descriptor sorts first; two such objects compare as equal.
        if (firstname == null) {
            return getDescriptor(second) == null ? 0 : -1;
        }
        
        String secondname = null;
        if (fCacheEnabled && !(second instanceof String)) {
            cache = fLocalCache.get().getCache();
            if (cache != null) {
                secondname = cache.get(second);
            }
        }
        if (secondname == null) {
            secondname = getDescriptor(second);
        }
        if (secondname == null) {
            // Only the second object lacks a key, so it sorts before the first.
            return 1;
        }
        
        // Case is ignored, so the keys "Foo_3" and "foo_3" compare as 0.
        return firstname.compareToIgnoreCase(secondname);
    }
    
    private String getDescriptor(Object o)
    {
        String result = null;
        if (o instanceof String) {
            return (String) o;
        }
        else if (o instanceof Identifier) {
            Identifier node = (Identifier) o;
            result = node.getName();
        }
        else if (o instanceof CallableDeclaration) {
            CallableDeclaration node = (CallableDeclaration) o; 
            if (node instanceof ProcedureDeclaration) {
                // Procedures are keyed by name, prototype kind and declaration type. Other
                // callables also append the signature, so two callables that differ only in
                // signature get distinct keys.
                result = (new StringBuilder(String.valueOf(node.getName()))).append("_").append(node.getPrototypeKind()).append("_").append(node.getDeclarationType()).toString();
            }
            else {
                result = (new StringBuilder(String.valueOf(node.getName()))).append("_").append(node.getPrototypeKind()).append("_").append(node.getDeclarationType()).append("_").append(node.getSignature()).toString();
            }
        }
        else if (o instanceof UIDeclaration) {
            UIDeclaration node = (UIDeclaration) o;
            result = (new StringBuilder(String.valueOf(node.getName()))).append("_").append((node.getDeclarationType())).toString();
        }
        else if (o instanceof FieldDeclaration || o instanceof IndexDeclaration) {
            AbstractDeclaration node = (AbstractDeclaration) o;
            String parentTTName = null;
            if (node.getParent() instanceof TemptableDeclaration) {
                parentTTName = ((TemptableDeclaration) node.getParent()).getName();
            }
            // Fields and indexes inside a temp-table carry its name. For example, name f, table tt
            // and type T give "f_tt_T", while the same field with no temp-table parent gives
            // "f_T".
            result = (new StringBuilder(String.valueOf(node.getName()))).append(parentTTName != null ? (new StringBuilder("_")).append(parentTTName).toString() : "").append("_").append(node.getDeclarationType()).toString();
        }
        else if (o instanceof ISymbolDeclaration) {
            ISymbolDeclaration node = (ISymbolDeclaration) o;
            if (o instanceof ASTNode) {
                ((ASTNode) o).isPPInactive();
            }
            result = (new StringBuilder(String.valueOf(node.getName()))).append("_").append((node.getDeclarationType())).toString();
        }
        // Objects of unhandled types yield null and are not cached, so their key is recomputed on
        // every comparison.
        if (fCacheEnabled && result != null) {
            LRUCache<Object, String> cache = fLocalCache.get().getCache();
            if (cache != null) {
                cache.put(o, result);
            }
        }
        return result;
    }

    public void enableCache() {
        fCacheEnabled = true;
        fLocalCache.get().initCache();
    }
    
    public void disableCache() {
        fCacheEnabled = false;
    }
    
    public void clearCache() {
        fLocalCache.get().clearCache();
    }
}
