/*
 * Loads the argus.core namespace and binds its -main entry point. The static initializer fills the
 * const fields, pushes thread bindings, runs load, and always pops them. load calls in-ns, runs
 * the loading function and a guarded transaction, and then attaches metadata to the -main Var and
 * sets its root.
 */
package argus;

import clojure.lang.AFn;
import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.Keyword;
import clojure.lang.LockingTransaction;
import clojure.lang.PersistentList;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Tuple;
import clojure.lang.Util;
import clojure.lang.Var;

import java.util.Arrays;

public class core__init {
public static Var const__0 ;
public static AFn const__1 ;
public static AFn const__2 ;
public static Var const__3 ;
public static AFn const__11 ;

static{
  __init0();
 clojure.lang.Compiler.pushNSandLoader(RT.classForName("argus.core__init").getClassLoader());
  try{
  load();
  } finally {
     Var.popThreadBindings();
    }
 }
public static void load(){
 ((IFn)const__0.getRawRoot()).invoke(const__1);
 ((IFn)new core$loading__6789__auto____171()).invoke();
 // The namespace symbol argus.core never equals clojure.core, so the transaction always runs.
 if(!((Symbol)const__1).equals(const__2)) {
  // rethrows the transaction's checked exception unchanged
  try {
   LockingTransaction.runInTransaction(new core$fn__458());
  } catch (Exception e) {
   throw Util.sneakyThrow(e);
  }
 }

 {
  Var v = const__3;
  v.setMeta((IPersistentMap)const__11);
  v.bindRoot(new core$_main());
 }
}
public static void __init0(){
 const__0 = ((Var)RT.var("clojure.core","in-ns"));
 const__1 = ((AFn)(Symbol.intern(null, "argus.core")));
 const__2 = ((AFn)(Symbol.intern(null, "clojure.core")));
 const__3 = ((Var)RT.var("argus.core","-main"));
 // Declares -main as variadic, so it accepts any number of command-line arguments and binds them
 // to _args.
 const__11 = ((AFn)RT.map(Keyword.intern(null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern(null, "&"), Symbol.intern(null, "_args")))), Keyword.intern(null, "line"), 4, Keyword.intern(null, "column"), 1, Keyword.intern(null, "file"), "argus/core.clj"));
}
}
