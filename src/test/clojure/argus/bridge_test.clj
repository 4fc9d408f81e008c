;; Tests drive argus.bridge against a real Python process, covering plain calls with positional and
;; keyword arguments, sessions that keep one object across method calls, and references that pass a
;; stored object into other calls. They also check that Python errors surface as ExceptionInfo,
;; that concurrent calls get matching replies, and that stray output lines are skipped. Most tests
;; open their bridge through with-bridge so the process is closed even when an assertion throws.
(ns argus.bridge-test
  (:require [clojure.test :refer [deftest is testing]]
            [argus.bridge :refer [make-bridge call-fn create-session call-method
                                  session-ref ref-session close-bridge]])
  (:import (clojure.lang ExceptionInfo)
           (java.io File IOException)
           (java.util.concurrent TimeUnit)))

(defmacro with-bridge [[sym & make-args] & body]
  `(let [~sym (make-bridge ~@make-args)]
     ;; The finally runs close-bridge on both normal exit and exceptions.
     (try ~@body (finally (close-bridge ~sym)))))

(deftest call-fn-passes-args-and-kwargs
  (with-bridge [b "math"]
    (is (= 1024.0 (call-fn b "pow" :args [2 10])))
    (is (true? (call-fn b "isclose" :args [1.0 1.01] :kwargs {:rel_tol 0.1})))
    (is (false? (call-fn b "isclose" :args [1.0 1.01])))))

(deftest session-keeps-state-between-calls
  (with-bridge [b "collections"]
    (let [s (create-session b "Counter" :init-args ["abca"] :init-kwargs {:b 1})]
      (is (string? (:session-id s)))
      (call-method s "update" :args ["aa"])
      ;; "abca" gives a=2, b=1, c=1; the kwarg lifts b to 2 and "aa" lifts a to 4, so total is
      ;; 4+2+1=7.
      (is (= [["a" 4]] (call-method s "most_common" :args [1])))
      (is (= 7 (call-method s "total"))))))

(deftest session-reference-hands-on-the-stored-object
  (with-bridge [b "builtins"]
    (let [s (create-session b "list" :init-args [[3 1 2]])]
      (call-method s "append" :args [0])
      (is (= [0 1 2 3] (call-fn b "sorted" :args [(session-ref s)])))
      ;; max of an empty list returns its default, the referenced list, still unsorted.
      (is (= [3 1 2 0] (call-fn b "max" :args [[]] :kwargs {:default (ref-session (:session-id s))})))
      (is (nil? (call-fn b "print" :args [(session-ref s)] :kwargs {:flush true}))
          "what Python prints stays off the reply lines"))))

(deftest python-errors-become-argus-errors
  (with-bridge [b "math"]
    (testing "an exception in the call"
      (is (thrown-with-msg? ExceptionInfo #"^ArgusError: ValueError"
                            (call-fn b "sqrt" :args [-1]))))
    (testing "a result that JSON can't carry"
      (is (thrown-with-msg? ExceptionInfo #"^ArgusError: ValueError"
                            ;; The test expects this out-of-range result to surface as a
                            ;; ValueError.
                            (call-fn b "dist" :args [[1e308] [-1e308]]))))
    (is (= 3.0 (call-fn b "sqrt" :args [9])) "the bridge still answers")))

(deftest concurrent-calls-each-get-their-own-reply
  (with-bridge [b "math"]
    ;; doall starts all 40 futures before any deref.
    (let [calls (doall (for [n (range 40)] (future (call-fn b "pow" :args [n 2]))))]
      (is (= (for [n (range 40)] (double (* n n)))
             ;; The timeout turns a hang into a failed comparison.
             (deref (future (map deref calls)) 20000 :timed-out))))))

(deftest lines-that-are-not-replies-are-skipped
  (let [script (File/createTempFile "banner" ".py")]
    ;; The prints put non-reply lines ahead of the bridge's own output.
    (spit script (str "print()\nprint(1)\nprint('bridge ready', flush=True)\n" (slurp "bridge/argus_bridge.py")))
    (with-bridge [b "math" :bridge-path (.getPath script)]
      (is (= 3.0 (deref (future (call-fn b "sqrt" :args [9])) 20000 :timed-out))))
    (.delete script)))

(deftest bridge-options-choose-python-and-script
  (is (thrown? IOException (make-bridge "math" :python "no-such-python")))
  ;; The missing script lets Python start but exit non-zero.
  (let [b (make-bridge "math" :python "python3" :bridge-path "no/such/script.py")]
    (is (.waitFor (:proc b) 10 TimeUnit/SECONDS))
    (is (not= 0 (.exitValue (:proc b)))))
  (with-bridge [b "math" :python "python3"
                :bridge-path (.getAbsolutePath (File. "bridge/argus_bridge.py"))]
    (is (= 2.0 (call-fn b "sqrt" :args [4])))))

(deftest close-bridge-ends-the-process
  (let [b (make-bridge "math")]
    (close-bridge b)
    (is (.waitFor (:proc b) 10 TimeUnit/SECONDS))))
