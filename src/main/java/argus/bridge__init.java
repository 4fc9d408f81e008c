/*
 * Loads the argus.bridge namespace into the Clojure runtime and installs its eight public and
 * private functions as Var roots. The static initializer fills every const field in __init0,
 * pushes namespace and class-loader thread bindings, runs load, and pops those bindings even if
 * load throws. load switches to the namespace, replaces its metadata with the doc map, and runs
 * the loading function. It then runs a transaction guarded by a namespace check, runs two further
 * function objects, and binds each Var's metadata and function object. load reads the const
 * fields, so it depends on __init0 having run first.
 */
package argus;

import clojure.lang.AFn;
import clojure.lang.AReference;
import clojure.lang.IFn;
import clojure.lang.IObj;
import clojure.lang.IPersistentMap;
import clojure.lang.Keyword;
import clojure.lang.LockingTransaction;
import clojure.lang.Namespace;
import clojure.lang.PersistentList;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Tuple;
import clojure.lang.Util;
import clojure.lang.Var;

import java.util.Arrays;

public class bridge__init {
/**
 * Holds clojure.core/in-ns; load invokes its root function with const__1 to make argus.bridge the
 * current namespace.
 */
public static Var const__0 ;
/**
 * The argus.bridge symbol with doc metadata attached; it is passed to in-ns, used to find the
 * namespace, and compared against const__4.
 */
public static AFn const__1 ;
public static AFn const__3 ;
public static AFn const__4 ;
public static Var const__5 ;
public static AFn const__13 ;
public static Var const__14 ;
public static AFn const__18 ;
public static Var const__19 ;
public static AFn const__22 ;
public static Var const__23 ;
public static AFn const__26 ;
public static Var const__27 ;
public static AFn const__30 ;
public static Var const__31 ;
public static AFn const__34 ;
public static Var const__35 ;
public static AFn const__38 ;
public static Var const__39 ;
public static AFn const__42 ;

static{
  // Must run before load, because every const field stays null until __init0 assigns it.
  __init0();
 // Pushes thread bindings that the finally block's popThreadBindings removes, so the binding stack
 // stays balanced whether load returns or throws.
 clojure.lang.Compiler.pushNSandLoader(RT.classForName("argus.bridge__init").getClassLoader());
  try{
  load();
  } finally {
     Var.popThreadBindings();
    }
 }
/**
 * Steps run in a fixed order: the namespace must exist via in-ns before Namespace.find can return
 * it for resetMeta, and the Vars are bound last.
 */
public static void load(){
 ((IFn)const__0.getRawRoot()).invoke(const__1);
 ((AReference) Namespace.find((Symbol)const__1)).resetMeta((IPersistentMap)const__3);
 ((IFn)new bridge$loading__6789__auto____173()).invoke();
 // Skips the transaction only when the namespace being loaded is clojure.core; const__1 names
 // argus.bridge, so the guarded block runs on every load here.
 if(!((Symbol)const__1).equals(const__4)) {
  // rethrows the transaction's checked exception unchanged
  try {
   // Runs the function object inside an STM transaction, so any refs it touches change atomically
   // or not at all.
   LockingTransaction.runInTransaction(new bridge$fn__355());
  } catch (Exception e) {
   throw Util.sneakyThrow(e);
  }
 }
 ((IFn)new bridge$fn__358()).invoke();
 ((IFn)new bridge$fn__391()).invoke();

 {
  Var v = const__5;
  // setMeta replaces the Var's whole metadata map; const__13 gives two arities, none or a module
  // plus optional python and bridge-path keyword options.
  v.setMeta((IPersistentMap)const__13);
  v.bindRoot(new bridge$make_bridge());
 }

 {
  Var v = const__14;
  // const__18 marks bridge-send private; it takes a map destructured for writer and pending, then
  // a request.
  v.setMeta((IPersistentMap)const__18);
  v.bindRoot(new bridge$bridge_send());
 }

 {
  Var v = const__19;
  // Per const__22, args defaults to an empty vector and kwargs to an empty map when the caller
  // omits them.
  v.setMeta((IPersistentMap)const__22);
  v.bindRoot(new bridge$call_fn());
 }

 {
  Var v = const__23;
  // Per const__26, init-args defaults to an empty vector and init-kwargs to an empty map.
  v.setMeta((IPersistentMap)const__26);
  v.bindRoot(new bridge$create_session());
 }

 {
  Var v = const__27;
  // The first parameter is destructured for session-id, module and bridge, so a session map from
  // create-session can be passed directly.
  v.setMeta((IPersistentMap)const__30);
  v.bindRoot(new bridge$call_method());
 }

 {
  Var v = const__31;
  v.setMeta((IPersistentMap)const__34);
  v.bindRoot(new bridge$ref_session());
 }

 {
  Var v = const__35;
  v.setMeta((IPersistentMap)const__38);
  v.bindRoot(new bridge$session_ref());
 }

 {
  Var v = const__39;
  v.setMeta((IPersistentMap)const__42);
  // close-bridge takes a map and destructures only its proc entry.
  v.bindRoot(new bridge$close_bridge());
 }
}
/**
 * RT.var interns each Var in its namespace, creating it if absent, so load can call setMeta and
 * bindRoot on it.
 */
public static void __init0(){
 const__0 = ((Var)RT.var("clojure.core","in-ns"));
 const__1 = ((AFn)((IObj)(Symbol.intern(null, "argus.bridge"))).withMeta((IPersistentMap)RT.map(Keyword.intern(null, "doc"), "ARGUS Clojure Bridge — spawns argus_bridge.py, communicates via JSON-Lines."+"\n"+"   Compatible with Leiningen and deps.edn.")));
 // Same doc text as on const__1, kept as a plain map because resetMeta needs a map rather than a
 // symbol.
 const__3 = ((AFn)RT.map(Keyword.intern(null, "doc"), "ARGUS Clojure Bridge — spawns argus_bridge.py, communicates via JSON-Lines."+"\n"+"   Compatible with Leiningen and deps.edn."));
 const__4 = ((AFn)(Symbol.intern(null, "clojure.core")));
 const__5 = ((Var)RT.var("argus.bridge","make-bridge"));
 // Besides arglists and doc, each metadata map records the source file, line and column, used when
 // tools report where the Var was defined.
 const__13 = ((AFn)RT.map(Keyword.intern(null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(), Tuple.create(Symbol.intern(null, "module"), Symbol.intern(null, "&"), RT.map(Keyword.intern(null, "keys"), Tuple.create(Symbol.intern(null, "python"), Symbol.intern(null, "bridge-path")))))), Keyword.intern(null, "doc"), "Spawn the Python bridge subprocess.", Keyword.intern(null, "line"), 13, Keyword.intern(null, "column"), 1, Keyword.intern(null, "file"), "argus/bridge.clj"));
 const__14 = ((Var)RT.var("argus.bridge","bridge-send"));
 const__18 = ((AFn)RT.map(Keyword.intern(null, "private"), Boolean.TRUE, Keyword.intern(null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(RT.map(Keyword.intern(null, "keys"), Tuple.create(Symbol.intern(null, "writer"), Symbol.intern(null, "pending"))), Symbol.intern(null, "request")))), Keyword.intern(null, "line"), 38, Keyword.intern(null, "column"), 1, Keyword.intern(null, "file"), "argus/bridge.clj"));
 const__19 = ((Var)RT.var("argus.bridge","call-fn"));
 const__22 = ((AFn)RT.map(Keyword.intern(null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern(null, "bridge"), Symbol.intern(null, "fn-name"), Symbol.intern(null, "&"), RT.map(Keyword.intern(null, "keys"), Tuple.create(Symbol.intern(null, "args"), Symbol.intern(null, "kwargs")), Keyword.intern(null, "or"), RT.map(Symbol.intern(null, "args"), Tuple.create(), Symbol.intern(null, "kwargs"), RT.map()))))), Keyword.intern(null, "doc"), "Call a module-level Python function.", Keyword.intern(null, "line"), 52, Keyword.intern(null, "column"), 1, Keyword.intern(null, "file"), "argus/bridge.clj"));
 const__23 = ((Var)RT.var("argus.bridge","create-session"));
 const__26 = ((AFn)RT.map(Keyword.intern(null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern(null, "bridge"), Symbol.intern(null, "class-name"), Symbol.intern(null, "&"), RT.map(Keyword.intern(null, "keys"), Tuple.create(Symbol.intern(null, "init-kwargs"), Symbol.intern(null, "init-args")), Keyword.intern(null, "or"), RT.map(Symbol.intern(null, "init-kwargs"), RT.map(), Symbol.intern(null, "init-args"), Tuple.create()))))), Keyword.intern(null, "doc"), "Instantiate a Python class; returns a Session.", Keyword.intern(null, "line"), 58, Keyword.intern(null, "column"), 1, Keyword.intern(null, "file"), "argus/bridge.clj"));
 const__27 = ((Var)RT.var("argus.bridge","call-method"));
 const__30 = ((AFn)RT.map(Keyword.intern(null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(RT.map(Keyword.intern(null, "keys"), Tuple.create(Symbol.intern(null, "session-id"), Symbol.intern(null, "module"), Symbol.intern(null, "bridge"))), Symbol.intern(null, "method"), Symbol.intern(null, "&"), RT.map(Keyword.intern(null, "keys"), Tuple.create(Symbol.intern(null, "args"), Symbol.intern(null, "kwargs")), Keyword.intern(null, "or"), RT.map(Symbol.intern(null, "args"), Tuple.create(), Symbol.intern(null, "kwargs"), RT.map()))))), Keyword.intern(null, "doc"), "Call a method on a session.", Keyword.intern(null, "line"), 68, Keyword.intern(null, "column"), 1, Keyword.intern(null, "file"), "argus/bridge.clj"));
 const__31 = ((Var)RT.var("argus.bridge","ref-session"));
 const__34 = ((AFn)RT.map(Keyword.intern(null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(Symbol.intern(null, "session-id")))), Keyword.intern(null, "line"), 74, Keyword.intern(null, "column"), 1, Keyword.intern(null, "file"), "argus/bridge.clj"));
 const__35 = ((Var)RT.var("argus.bridge","session-ref"));
 const__38 = ((AFn)RT.map(Keyword.intern(null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(RT.map(Keyword.intern(null, "keys"), Tuple.create(Symbol.intern(null, "session-id")))))), Keyword.intern(null, "line"), 75, Keyword.intern(null, "column"), 1, Keyword.intern(null, "file"), "argus/bridge.clj"));
 const__39 = ((Var)RT.var("argus.bridge","close-bridge"));
 const__42 = ((AFn)RT.map(Keyword.intern(null, "arglists"), PersistentList.create(Arrays.asList(Tuple.create(RT.map(Keyword.intern(null, "keys"), Tuple.create(Symbol.intern(null, "proc")))))), Keyword.intern(null, "line"), 77, Keyword.intern(null, "column"), 1, Keyword.intern(null, "file"), "argus/bridge.clj"));
}
}
