#!/usr/bin/env bash
# Turns the AARs that maven-dependency-plugin copied into what javac, aapt and
# Robolectric need. Called by exec-maven-plugin (see pom.xml):
#   android-prep.sh main  (generate-sources): explode the main AARs, merge their
#       classes.jar into target/classes, run aapt -> R.java + target/resources.ap_
#   android-prep.sh test  (generate-test-resources): explode test-scope AARs
#       (androidx.test:monitor, ...) and merge their classes into target/test-classes
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}

# explode <dir with *.aar> <exploded root> <class dir to merge classes.jar into>
explode() {
  local aar name out jar
  mkdir -p "$2" "$3"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    out="$2/$name"
    if [ ! -f "$out/.exploded" ] || [ "$aar" -nt "$out/.exploded" ]; then
      rm -rf "$out"
      mkdir -p "$out"
      unzip -q -o "$aar" -d "$out"
      touch "$out/.exploded"
    fi
    for jar in "$out/classes.jar" "$out"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$3"; fi
    done
  done
}

case "${1:-}" in
  main)
    explode "$T/aar/main-files" "$T/aar/main" "$T/classes"
    res_args=(-S src/main/res)
    pkgs=()
    for d in "$T"/aar/main/*/; do
      d=${d%/}
      if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        res_args+=(-S "$d/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
      fi
    done
    asset_args=()
    inputs=(src/main/AndroidManifest.xml src/main/res "$T/aar/main-files")
    if [ -d src/main/assets ]; then asset_args=(-A src/main/assets); inputs+=(src/main/assets); fi
    gen="$T/generated-sources/aapt"
    ap="$T/resources.ap_"
    # skip aapt (and so javac's recompile) when nothing changed since the last run
    if [ -f "$ap" ] && [ -d "$gen" ] && [ -z "$(find "${inputs[@]}" "$0" -newer "$ap" -print -quit)" ]; then
      exit 0
    fi
    rm -rf "$gen" "$ap"
    mkdir -p "$gen"
    pkgs+=(minerix.com.commonmodule com.valratix.lib)
    extra=$(IFS=:; echo "${pkgs[*]}")
    "$AAPT" package -f -m --auto-add-overlay \
      -M src/main/AndroidManifest.xml \
      "${res_args[@]}" "${asset_args[@]}" \
      -I "$FRAMEWORK_RES" \
      -J "$gen" \
      --extra-packages "$extra" \
      -F "$ap"
    ;;
  test)
    explode "$T/aar/test-files" "$T/aar/test" "$T/test-classes"
    ;;
  *)
    echo "usage: $0 main|test" >&2
    exit 2
    ;;
esac
