#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources). No Android SDK, no Gradle.
#
#  1. unpacks every AAR that maven-dependency-plugin copied to $AAR_DIR/files/{main,all}
#  2. merges their classes.jar (+ libs/*.jar) into
#       $AAR_DIR/libs/main/aar-classes.jar   (compile-scope AARs: support libs, butterknife, rxandroid)
#       $AAR_DIR/libs/test/aar-classes.jar   (test-only AARs: androidx.test:monitor, ...)
#     javac sees them through -extdirs, surefire through additionalClasspathElements
#  3. runs Debian's aapt once over the app's res dirs + every AAR res dir, writing
#       R.java for the app package, for every AAR package with a non-empty R.txt and for
#       $EXTRA_R_PACKAGES            -> $R_DIR
#       the resource apk (resources.arsc, compiled XML, binary manifest)
#                                    -> $GEN_DIR/resources.ap_  (Robolectric's android_resource_apk)
#
# Environment (all set by pom.xml):
#   AAR_DIR MANIFEST RES_DIRS(colon list, highest priority first) R_DIR GEN_DIR
#   AAPT FRAMEWORK_RES EXTRA_R_PACKAGES(colon list, may be empty) R_PACKAGE(optional --custom-package)
#   ASSETS_DIR (optional, packaged as the apk's assets)
#   JAVA_HOME_FOR_JAR (Maven's java.home, to find the jar tool)
#   APPLICATION_ID (optional): the app's id, as Gradle's applicationId; the code and R keep the
#     manifest's package. The resource apk's manifest is renamed to it (aapt
#     --rename-manifest-package), ${applicationId} in the manifest is replaced by it, and
#     $GEN_DIR/AndroidManifest.xml is written for Robolectric (android_merged_manifest): package =
#     the id, relative class names (".x.Y") expanded with the manifest's package.
set -euo pipefail

: "${AAR_DIR:?}" "${MANIFEST:?}" "${RES_DIRS:?}" "${R_DIR:?}" "${GEN_DIR:?}"
AAPT="${AAPT:-aapt}"
FRAMEWORK_RES="${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}"
EXTRA_R_PACKAGES="${EXTRA_R_PACKAGES:-}"
R_PACKAGE="${R_PACKAGE:-}"
JAR="${JAVA_HOME_FOR_JAR:+$JAVA_HOME_FOR_JAR/bin/}jar"

command -v "$AAPT" >/dev/null 2>&1 || {
  echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || {
  echo "$FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }

# unzip_to ZIP DIR : plain unzip if present, else python3, else the JDK's jar tool
unzip_to() {
  mkdir -p "$2"
  if command -v unzip >/dev/null 2>&1; then
    unzip -q -o "$1" -d "$2" || [ $? -eq 1 ]   # 1 = warnings only (Bugly 4.0.4 ships an empty classes.jar)
  elif command -v python3 >/dev/null 2>&1; then
    python3 -m zipfile -e "$1" "$2"
  else
    (cd "$2" && "$JAR" xf "$1")
  fi
}

UNPACKED="$AAR_DIR/unpacked"
mkdir -p "$UNPACKED"

unpack_all() { # $1 = dir of .aar files -> $UNPACKED/<name>/ (skipped when up to date)
  local f n d
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue
    n=$(basename "$f" .aar)
    d="$UNPACKED/$n"
    if [ ! -f "$d/.stamp" ] || [ "$f" -nt "$d/.stamp" ]; then
      rm -rf "$d"
      unzip_to "$f" "$d"
      touch "$d/.stamp"
    fi
  done
}

list_unpacked() { # $1 = dir of .aar files; prints the unpacked dir of each
  local f
  for f in "$1"/*.aar; do
    [ -e "$f" ] && echo "$UNPACKED/$(basename "$f" .aar)"
  done
  return 0
}

merge_classes() { # $1 = output jar, rest = unpacked AAR dirs
  local out="$1"; shift
  local tmp="${out%.jar}.d"
  rm -rf "$tmp" "$out"; mkdir -p "$tmp" "$(dirname "$out")"
  local d j
  for d in "$@"; do
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip_to "$j" "$tmp"
    done
  done
  rm -rf "$tmp/META-INF/MANIFEST.MF"
  "$JAR" cf0 "$out" -C "$tmp" .   # an empty jar is fine for the javac/surefire paths
  rm -rf "$tmp"
}

# (unpack in this shell, not in a process substitution, so that set -e sees failures)
unpack_all "$AAR_DIR/files/main"
unpack_all "$AAR_DIR/files/all"
mapfile -t MAIN < <(list_unpacked "$AAR_DIR/files/main")
mapfile -t ALL < <(list_unpacked "$AAR_DIR/files/all")
TEST_ONLY=()
for d in "${ALL[@]}"; do
  found=0
  for m in "${MAIN[@]}"; do [ "$m" = "$d" ] && found=1 && break; done
  [ $found = 0 ] && TEST_ONLY+=("$d")
done

merge_classes "$AAR_DIR/libs/main/aar-classes.jar" "${MAIN[@]}"
merge_classes "$AAR_DIR/libs/test/aar-classes.jar" "${TEST_ONLY[@]}"

# ---- resources -------------------------------------------------------------------------
# aapt -S: the first directory wins on a name clash. App dirs first, then AAR res dirs with
# dependents before their dependencies. A library's R.txt lists its own symbols plus those of
# all its dependencies, so sorting by R.txt size (largest first) is such an order.
S_ARGS=()
IFS=':' read -r -a APP_RES <<< "$RES_DIRS"
for r in "${APP_RES[@]}"; do [ -d "$r" ] && S_ARGS+=(-S "$r"); done
while read -r _ d; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && S_ARGS+=(-S "$d/res")
done < <(for d in "${MAIN[@]}"; do
           printf '%s %s\n' "$( [ -f "$d/R.txt" ] && wc -l < "$d/R.txt" || echo 0)" "$d"
         done | sort -k1,1nr -k2,2)

manifest_package() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }
APP_PACKAGE="${R_PACKAGE:-$(manifest_package "$MANIFEST")}"

# R classes for every AAR whose code references its own R (non-empty R.txt), plus extras
PKGS=()
add_pkg() {
  local p="$1" q
  [ -z "$p" ] && return
  [ "$p" = "$APP_PACKAGE" ] && return
  for q in "${PKGS[@]+"${PKGS[@]}"}"; do [ "$q" = "$p" ] && return; done
  PKGS+=("$p")
}
IFS=':' read -r -a EXTRA <<< "$EXTRA_R_PACKAGES"
for p in "${EXTRA[@]+"${EXTRA[@]}"}"; do add_pkg "$p"; done
for d in "${MAIN[@]}"; do
  [ -s "$d/R.txt" ] && add_pkg "$(manifest_package "$d/AndroidManifest.xml")"
done
EXTRA_ARG=$(IFS=':'; echo "${PKGS[*]+"${PKGS[*]}"}")

rm -rf "$R_DIR"; mkdir -p "$R_DIR" "$GEN_DIR"
CODE_PACKAGE="$(manifest_package "$MANIFEST")"
APPLICATION_ID="${APPLICATION_ID:-$CODE_PACKAGE}"
# the manifest with its placeholders filled (aapt's input), and the merged one for Robolectric
mkdir -p "$GEN_DIR/aapt"   # (aapt takes only a file named AndroidManifest.xml)
sed "s/\${applicationId}/$APPLICATION_ID/g" "$MANIFEST" > "$GEN_DIR/aapt/AndroidManifest.xml"
sed -e "s/package=\"$CODE_PACKAGE\"/package=\"$APPLICATION_ID\"/" \
    -e "s/android:name=\"\./android:name=\"$CODE_PACKAGE./g" \
    "$GEN_DIR/aapt/AndroidManifest.xml" > "$GEN_DIR/AndroidManifest.xml"
CMD=("$AAPT" package -f -m --auto-add-overlay
     -M "$GEN_DIR/aapt/AndroidManifest.xml"
     "${S_ARGS[@]}"
     ${ASSETS_DIR:+-A "$ASSETS_DIR"}
     -I "$FRAMEWORK_RES"
     -J "$R_DIR"
     -F "$GEN_DIR/resources.ap_")
[ -n "$R_PACKAGE" ] && CMD+=(--custom-package "$R_PACKAGE")
[ "$APPLICATION_ID" != "$CODE_PACKAGE" ] && CMD+=(--rename-manifest-package "$APPLICATION_ID")
[ -n "$EXTRA_ARG" ] && CMD+=(--extra-packages "$EXTRA_ARG")
printf '%q ' "${CMD[@]}" > "$GEN_DIR/aapt-command.txt"; echo >> "$GEN_DIR/aapt-command.txt"
"${CMD[@]}"
