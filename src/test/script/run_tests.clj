;; Test script for clojure-maven-plugin: runs the test namespaces listed in the properties file it
;; passes, prints how many tests ran and exits non-zero on a failure or error.
(require 'clojure.test)
(let [props (doto (java.util.Properties.)
              (.load (java.io.FileInputStream. (str (first *command-line-args*)))))
      namespaces (for [[k v] props :when (.startsWith (str k) "ns.")] (symbol v))
      _ (apply require namespaces)
      results (apply clojure.test/run-tests namespaces)]
  (println (str "Tests run: " (:test results) ", Assertions: " (:pass results)
                ", Failures: " (:fail results) ", Errors: " (:error results)))
  (shutdown-agents)
  (System/exit (+ (:fail results) (:error results))))
