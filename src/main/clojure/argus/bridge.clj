;; Runs a Python bridge script as a child process and exchanges one JSON object per line over its
;; stdin and stdout. Each request gets a random UUID id and a CompletableFuture kept in a shared
;; map, and a background reader completes the future whose id matches each reply. Classes are
;; instantiated into sessions, and later method calls carry the session id. A bridge must be made
;; first and closed to end the process.
(ns ^{:doc "ARGUS Clojure Bridge \u2014 spawns argus_bridge.py, communicates via JSON-Lines.
   Compatible with Leiningen and deps.edn."} argus.bridge
  (:require [clojure.data.json :as json]
            [clojure.java.io :as io])
  (:import (java.lang ProcessBuilder ProcessBuilder$Redirect)
           (java.util UUID)
           (java.util.concurrent ConcurrentHashMap CompletableFuture)))

;; ── Types ─────────────────────────────────────────────

(defrecord Bridge [^Process proc writer reader module pending])
(defrecord Session [session-id module bridge])

;; ── Bridge ────────────────────────────────────────────

(defn make-bridge
  "Spawn the Python bridge subprocess."
  ([] (make-bridge "argus"))
  ([module & {:keys [python bridge-path]}]
   ;; Each setting falls back from the keyword option to an environment variable and then to a
   ;; default.
   (let [py (or python (System/getenv "ARGUS_PYTHON") "python3")
         bp (or bridge-path (System/getenv "ARGUS_BRIDGE_PATH") "bridge/argus_bridge.py")
         pb (doto (ProcessBuilder. [py bp])
              ;; Stderr goes to the JVM's own stderr, so stdout carries only reply lines.
              (.redirectError ProcessBuilder$Redirect/INHERIT))
         proc (.start pb)
         wr (io/writer (.getOutputStream proc))
         rd (io/reader (.getInputStream proc))
         pnd (ConcurrentHashMap.)
         b (->Bridge proc wr rd module pnd)]
     ;; Reader loop: completes the pending future whose id matches each response line.
     (future
       ;; Lines that are not JSON replies with an id, and replies whose id has no pending future, are
       ;; dropped, and the loop ends when the process closes stdout.
       (doseq [line (line-seq rd)]
         (when-let [resp (try (json/read-str line :key-fn keyword) (catch Exception _ nil))]
           (when-let [cf (some->> (:id resp) (.get pnd))]
             (.remove pnd (:id resp))
             ;; An error reply is raised by bridge-send, as an ArgusError.
             (.complete cf resp)))))
     b)))

(defn- bridge-send [{:keys [writer pending]} request]
  (let [id (str (UUID/randomUUID))
        req (assoc request :id id)
        cf (CompletableFuture.)]
    ;; The future is registered before writing, so even a fast reply finds it.
    (.put pending id cf)
    ;; One request line at a time, so those of concurrent callers don't interleave.
    (locking writer
      (.write writer (json/write-str req))
      (.write writer "\n")
      (.flush writer))
    ;; Blocks the caller for up to 300 seconds, and an error reply surfaces here as an exception.
    (let [resp (.get cf 300 java.util.concurrent.TimeUnit/SECONDS)]
      (when (seq (:error resp))
        (throw (ex-info (str "ArgusError: " (:error resp)) resp)))
      resp)))

(defn call-fn
  "Call a module-level Python function."
  [bridge fn-name & {:keys [args kwargs]
                     :or {args [] kwargs {}}}]
  (-> (bridge-send bridge {:module (:module bridge) :method fn-name
                           :args args :kwargs kwargs :store false})
      :result))

(defn create-session
  "Instantiate a Python class; returns a Session."
  [bridge class-name & {:keys [init-kwargs init-args]
                        :or {init-kwargs {} init-args []}}]
  (let [resp (bridge-send bridge {:module (:module bridge) :class class-name
                                   :init_args init-args :init_kwargs init-kwargs
                                   :args [] :kwargs {} :store true})]
    ;; The new session's id is read from the reply's :session field.
    (->Session (:session resp) (:module bridge) bridge)))

(defn call-method
  "Call a method on a session."
  [{:keys [session-id module bridge]} method
   & {:keys [args kwargs] :or {args [] kwargs {}}}]
  (-> (bridge-send bridge {:session session-id :module module
                           :method method :args args :kwargs kwargs})
      :result))

;; Builds a plain map that tags a session id under :__session__, and session-ref derives it from a
;; Session record.
(defn ref-session
  [session-id]
  {:__session__ session-id})

(defn session-ref [{:keys [session-id]}]
  (ref-session session-id))

(defn close-bridge
  [{:keys [proc]}]
  ;; Kills the child process and does not complete any pending futures.
  (.destroy proc))
